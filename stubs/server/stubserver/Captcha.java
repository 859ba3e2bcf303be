package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * ValidCode.aspx 的图形验证码：把验证码画成 PNG（java.awt 无界面模式）；另画 /images/ 的占位图。
 * 验证码的字用自带的 5x7 点阵画，不依赖机器上装的字体。
 */
public final class Captcha {

    private static final Map<Character, String[]> GLYPHS = new HashMap<>();

    static {
        GLYPHS.put('A', new String[]{"01110", "10001", "10001", "11111", "10001", "10001", "10001"});
        GLYPHS.put('B', new String[]{"11110", "10001", "10001", "11110", "10001", "10001", "11110"});
        GLYPHS.put('C', new String[]{"01110", "10001", "10000", "10000", "10000", "10001", "01110"});
        GLYPHS.put('D', new String[]{"11110", "10001", "10001", "10001", "10001", "10001", "11110"});
        GLYPHS.put('E', new String[]{"11111", "10000", "10000", "11110", "10000", "10000", "11111"});
        GLYPHS.put('F', new String[]{"11111", "10000", "10000", "11110", "10000", "10000", "10000"});
        GLYPHS.put('G', new String[]{"01110", "10001", "10000", "10111", "10001", "10001", "01111"});
        GLYPHS.put('H', new String[]{"10001", "10001", "10001", "11111", "10001", "10001", "10001"});
        GLYPHS.put('J', new String[]{"00111", "00010", "00010", "00010", "00010", "10010", "01100"});
        GLYPHS.put('K', new String[]{"10001", "10010", "10100", "11000", "10100", "10010", "10001"});
        GLYPHS.put('L', new String[]{"10000", "10000", "10000", "10000", "10000", "10000", "11111"});
        GLYPHS.put('M', new String[]{"10001", "11011", "10101", "10101", "10001", "10001", "10001"});
        GLYPHS.put('N', new String[]{"10001", "10001", "11001", "10101", "10011", "10001", "10001"});
        GLYPHS.put('P', new String[]{"11110", "10001", "10001", "11110", "10000", "10000", "10000"});
        GLYPHS.put('Q', new String[]{"01110", "10001", "10001", "10001", "10101", "10010", "01101"});
        GLYPHS.put('R', new String[]{"11110", "10001", "10001", "11110", "10100", "10010", "10001"});
        GLYPHS.put('S', new String[]{"01111", "10000", "10000", "01110", "00001", "00001", "11110"});
        GLYPHS.put('T', new String[]{"11111", "00100", "00100", "00100", "00100", "00100", "00100"});
        GLYPHS.put('U', new String[]{"10001", "10001", "10001", "10001", "10001", "10001", "01110"});
        GLYPHS.put('V', new String[]{"10001", "10001", "10001", "10001", "10001", "01010", "00100"});
        GLYPHS.put('W', new String[]{"10001", "10001", "10001", "10101", "10101", "10101", "01010"});
        GLYPHS.put('X', new String[]{"10001", "10001", "01010", "00100", "01010", "10001", "10001"});
        GLYPHS.put('Y', new String[]{"10001", "10001", "01010", "00100", "00100", "00100", "00100"});
        GLYPHS.put('Z', new String[]{"11111", "00001", "00010", "00100", "01000", "10000", "11111"});
        GLYPHS.put('2', new String[]{"01110", "10001", "00001", "00010", "00100", "01000", "11111"});
        GLYPHS.put('3', new String[]{"11111", "00010", "00100", "00010", "00001", "10001", "01110"});
        GLYPHS.put('4', new String[]{"00010", "00110", "01010", "10010", "11111", "00010", "00010"});
        GLYPHS.put('5', new String[]{"11111", "10000", "11110", "00001", "00001", "10001", "01110"});
        GLYPHS.put('6', new String[]{"00110", "01000", "10000", "11110", "10001", "10001", "01110"});
        GLYPHS.put('7', new String[]{"11111", "00001", "00010", "00100", "01000", "01000", "01000"});
        GLYPHS.put('8', new String[]{"01110", "10001", "10001", "01110", "10001", "10001", "01110"});
        GLYPHS.put('9', new String[]{"01110", "10001", "10001", "01111", "00001", "00010", "01100"});
    }

    private Captcha() {
    }

    /** 验证码图片：每个字放大成 4 像素一点，带些干扰线 */
    public static byte[] png(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int scale = 4, w = 24 + code.length() * 6 * scale, h = 7 * scale + 16;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        Random rnd = new Random();
        for (int k = 0; k < 6; k++) {
            g.setColor(new Color(150 + rnd.nextInt(90), 150 + rnd.nextInt(90), 150 + rnd.nextInt(90)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        for (int k = 0; k < code.length(); k++) {
            String[] rows = GLYPHS.get(Character.toUpperCase(code.charAt(k)));
            if (rows == null) continue;
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            int x0 = 12 + k * 6 * scale, y0 = 8 + rnd.nextInt(5) - 2;
            for (int y = 0; y < rows.length; y++) {
                for (int x = 0; x < rows[y].length(); x++) {
                    if (rows[y].charAt(x) == '1') g.fillRect(x0 + x * scale, y0 + y * scale, scale, scale);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** 占位图：按名字着色的 PNG，机器上有字体时写上名字 */
    public static byte[] picture(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int w = 640, h = 240;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F7FBF ^ (text.hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, w, h);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
            g.drawString(text, 32, h / 2 + 12);
        } catch (RuntimeException | Error noFonts) {
            // 没有字体时只留底色
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
