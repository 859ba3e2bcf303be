// Plain stand-in for the Tencent LiteAV SDK's com.tencent.liteav.beauty.TXBeautyManager: keeps the beauty style and level it is given; no video processing.
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public static final int TXBeautyStyleNature = 1;

    private int beautyStyle;
    private float beautyLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public int getBeautyStyle() {
        return beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }
}
