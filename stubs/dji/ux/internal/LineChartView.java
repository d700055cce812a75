// Stand-in for the UX SDK: a plain line chart of one data series.
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LineChartView extends View {
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] data = new float[0];

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStyle(Paint.Style.STROKE);
    }

    public void setDrawGrid(boolean on) { }

    public void setDrawCubic(boolean on) { }

    public void setLineColor(int color) { line.setColor(color); }

    public void setFillColor(int color) { fill.setColor(color); }

    public void setData(float[] values) {
        data = values.clone();
        invalidate();
    }

    public float[] getData() { return data; }

    @Override protected void onDraw(Canvas canvas) {
        if (data.length < 2) return;
        float max = 1;
        for (float v : data) max = Math.max(max, v);
        Path path = new Path();
        float w = getWidth(), h = getHeight();
        path.moveTo(0, h);
        for (int i = 0; i < data.length; i++) path.lineTo(w * i / (data.length - 1), h - h * data[i] / max);
        path.lineTo(w, h);
        canvas.drawPath(path, fill);
        canvas.drawPath(path, line);
    }
}
