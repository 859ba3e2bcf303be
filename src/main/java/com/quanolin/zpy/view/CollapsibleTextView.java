/*
 * Shows a text block with a toggle icon that folds it to seven lines or unfolds it fully, and
 * hides the icon when the text fits in seven. The decision runs in onLayout once per request,
 * guarded by layoutDone. setDescription and a tap on the icon both clear the flag and request
 * layout. The next layout then either marks the text as not overflowing or posts ExpandToggle to
 * flip the state after the pass.
 */
package com.quanolin.zpy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;

public class CollapsibleTextView extends LinearLayout
        implements View.OnClickListener {

    /**
     * Starts at 0, STATE_NOT_OVERFLOW, in which ExpandToggle does nothing.
     */
    public int state = 0;
    private static final int STATE_NOT_OVERFLOW = 0;
    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;

    public boolean layoutDone;

    public TextView descText;
    public ImageView toggleIcon;

    public int expandIcon;
    public int collapseIcon;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        expandIcon = R.drawable.move_bottoms;
        collapseIcon = R.drawable.move_top;


        View view = inflate(context, R.layout.collapsible_textview, this);
        // inflate with this as root returns this layout, so the padding lands on the view itself.
        view.setPadding(0, -1, 0, 0);
        descText = (TextView) view.findViewById(R.id.desc_tv);

        toggleIcon = (ImageView) view.findViewById(R.id.desc_op_iv);

        toggleIcon.setOnClickListener(this);



    }

    public class ExpandToggle implements Runnable {

        @Override
        public void run() {
            // Flips between the two states: an expanded text is cut to seven lines, a collapsed
            // one is shown in full.
            if(state == STATE_EXPANDED){
                descText.setMaxLines(7);
                toggleIcon.setVisibility(VISIBLE);
                toggleIcon.setImageResource(collapseIcon);
                state = STATE_COLLAPSED;
            }else if(state == STATE_COLLAPSED){
                descText.setMaxLines(Integer.MAX_VALUE);
                toggleIcon.setVisibility(VISIBLE);
                toggleIcon.setImageResource(expandIcon);
                state = STATE_EXPANDED;
            }
        }
    }

    public final void setDescription(CharSequence text,
                                TextView.BufferType type) {
        descText.setText(text, type);
        descText.setMaxLines(Integer.MAX_VALUE);
        // Marking it expanded means the first ExpandToggle after layout folds long text down to
        // seven lines.
        state = STATE_EXPANDED;
        layoutDone = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        layoutDone = false;
        requestLayout();
    }



    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without the flag, the maxLines change made by each toggle would lead to another layout
        // and another toggle.
        if(!layoutDone){
            layoutDone = true;
            if (descText.getLineCount() <= 7) {
                state = STATE_NOT_OVERFLOW;
                toggleIcon.setVisibility(GONE);
                descText.setMaxLines(8);
            } else {
                post(new ExpandToggle());
            }
        }
    }
}
