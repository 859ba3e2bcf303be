/*
 * Reads a comma-separated list of integers from the "data" intent extra and shows it as a bar
 * chart against six fixed salary-range labels. It also derives the y-axis tick values from the
 * largest number, then passes the values, labels and ticks to the chart view.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.util.Log;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.BarChartView;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BarChartActivity extends PopupMenuActivity {
    private TitleView titleView;
    private String rawData = "";
    private  String[]dataParts=null;
    private List<Integer> values =new ArrayList<Integer>();
    private List<String> labels = new ArrayList<String>();
    private List<Integer> axisValues = new ArrayList<Integer>();
    private BarChartView barChartView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart);
        rawData = getIntent().getStringExtra("data");
        Log.i("data",""+rawData);
        // A missing extra makes this call throw, and any token that is not an integer makes
        // Integer.valueOf throw; either way onCreate stops.
        dataParts = rawData.split(",");
        //解析逗号分隔的数值
        for (int i=0;i<dataParts.length;i++) {
            values.add(Integer.valueOf(dataParts[i]));
        }
        Log.i("数组集合", "" + values);

        labels.add("1500以下");
        labels.add("1500-2000");
        labels.add("2000-2500");
        labels.add("2500-3000");
        labels.add("3000-4000");
        labels.add("4000以上");
        Log.i("xList", "" + labels);


        System.out.print("这个数组为：");
        // num1 starts at 0, so the maximum found is never below zero; input that is all negative
        // gives 0.
        int num1 = 0;
        for(int i = 0; i < values.size(); i++){
            if(num1 < values.get(i)){
                num1 = values.get(i);
            }
        }
        //获取最大值的最高位数字及其后的位数
        int num=0;
        // Removes digits until one remains: num1 ends as the leading digit and num counts the
        // digits removed. Example: a maximum of 347 gives num1 = 3 and num = 2.
        while (num1>=10){
            num1=num1/10;
            num++;
        }
        Log.i("num",""+num);
        // Builds ticks from 0 up to the leading digit plus 1, each scaled by 10^num through
        // appended zeros. For 347 this gives 0, 100, 200, 300, 400, so the top tick lies above the
        // maximum. A maximum of 0 gives the ticks 0 and 1.
        for (int i = 0; i < num1+2; i++) {
            String s=i+"";
            for (int j = 0; j < num; j++) {
                s=s+"0";
            }
            Log.i("s",""+s);

            axisValues.add(Integer.parseInt(s));
            Log.v("yAxisList",""+axisValues.get(i));
        }


        initViews();
    }
    public void initViews() {
        titleView = findViewById(R.id.barchart_titleview);
        titleView.setTitleText("薪酬调查结果");
        barChartView = findViewById(R.id.barchart_view);
        barChartView.setData(values, labels, axisValues);
    }
}
