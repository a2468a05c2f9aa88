/*
 * Draws a vertical index: a dot at the top, then each string of indexContent in its own row, with
 * the entry at choose highlighted. A touch maps its y position to an entry, moves choose there,
 * tells the listener and shows the entry in the optional TextView, which hides again on UP or
 * CANCEL. Touches also restart a timer on mHandler that hides the whole bar, unless show() has
 * turned that off through mShowInterval.
 */
package com.selvanix.music.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.util.ScreenUtil;

import java.util.List;

/**
 * 列表右侧的索引条
 * 
 */
public class IndexSideBar extends View {
	private static final long AUTO_HIDE_INTERVAL_TIME = 3L*1000L;
	private static final int MSG_HIDE = 0x01;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted entry in indexContent; swapping the list does not reset it.
     */
    private int choose = 0;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private List<String> indexContent = null;
    private final int FIRST_INDEX_TOP = ScreenUtil.dp2px(14);
    private final int ICON_INDEX_TOP = ScreenUtil.dp2px(11);
    /**
     * True from a DOWN or MOVE until UP or CANCEL; it switches the top dot to the touch colour.
     */
    private boolean inTouch = false;
    private boolean mShowInterval = true;
    
    /**
     * Bound to the looper of the thread that builds the view; MSG_HIDE hides the whole bar.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg != null && msg.what == MSG_HIDE){
    			setVisibility(View.GONE);
    		}
    	};
    };

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
    
    public static interface OnTouchStateChangeListener{
    	public void onTouchOn();
    	public void onTouchLeave();
    }

    public IndexSideBar(Context context) {
        super(context);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();// 获取对应高度
        int width = getWidth();
        if (indexContent == null || indexContent.size() == 0) {
            return;
        }

        // Splits the height into one more row than there are entries, with integer division.
        // Example: height 540 and 26 entries give 20 per row, so entry i sits on baseline 20 * i +
        // 20 + FIRST_INDEX_TOP.
        int singleHeight = height / (indexContent.size() + 1);
        if(inTouch){
            paint.setColor(Color.parseColor("#fa7829"));
        }else{
            paint.setColor(Color.parseColor("#888888"));
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle( width / 2.0F, ICON_INDEX_TOP, ICON_INDEX_TOP / 2.0F, paint);
        paint.reset();

        for (int i = 0; i < indexContent.size(); i++) {
            paint.setColor(Color.parseColor("#888888"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(22);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#ff5800"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(indexContent.get(i)) / 2;
            float yPos = singleHeight * i + singleHeight + FIRST_INDEX_TOP;

            canvas.drawText(indexContent.get(i), xPos, yPos, paint);
            // Reset each pass so the fake bold style of the chosen entry doesn't carry into the
            // next one.
            paint.reset();// 重置画笔
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(indexContent == null) return true;
    	if (mShowInterval) {
			showInterval();
		}
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps y over the full height in size rows: y 270 of 540 with 26 entries gives entry 13. A
        // finger dragged past the bottom gives c of size or more, which the range check below
        // drops.
        final int c = (int) (y / getHeight() * indexContent.size());// 点击y坐标所占总高度的比例*索引数量就等于点击的索引位置.

        switch (action) {
        // The finger is up: the dot returns to grey and the TextView hides, while choose keeps the
        // last entry.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            inTouch = false;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            break;
        default:
            inTouch = true;
            // Only a change of entry notifies the listener, so moves inside one row don't fire it
            // again.
            if (oldChoose != c) {
                if (c >= 0 && c < indexContent.size()) {
                    choose = c;

                    if (listener != null) {
                        listener.onTouchingLetterChanged(indexContent.get(c));
                    }

                    if (mTextDialog != null) {
                        mTextDialog.setText(indexContent.get(c));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }

                    invalidate();
                }
            }
            break;
        }

        return true;
    }

    /**
     * Selects an entry without calling the listener; returns true only when idx is in range and
     * differs from the current one.
     */
    public boolean setChoose(int idx) {
        final int oldChoose = choose;

        if (indexContent != null && idx != oldChoose) {
            if (idx >= 0 && idx < indexContent.size()) {
                choose = idx;
                invalidate();

                return true;
            }
        }

        return false;
    }

    /**
     * Maps the short entry 热 to 热门; gives an empty string when there is no list or choose is out
     * of range.
     */
    public String getChoosedIndex() {
        if (indexContent != null && choose >= 0 && choose < indexContent.size()) {
            return "热".equals(indexContent.get(choose)) ? "热门" : indexContent.get(choose);
        } else {
            return "";
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public void swapIndexContent(List<String> datas) {
        this.indexContent = datas;

        invalidate();
    }

    public void hideTextDialog() {
        if (mTextDialog != null) {
            mTextDialog.setVisibility(View.INVISIBLE);
        }
    }

    public void showInterval(){
    	mShowInterval = true;
		setVisibility(View.VISIBLE);
		// Removing the pending message first makes repeated calls push the hide back instead of
		// queueing several.
		mHandler.removeMessages(MSG_HIDE);
		mHandler.sendEmptyMessageDelayed(MSG_HIDE, AUTO_HIDE_INTERVAL_TIME);
    }
    
    public void show(){
    	// Stays visible with no pending hide, and later touches no longer restart the timer until
    	// showInterval runs again.
    	mShowInterval = false;
    	setVisibility(View.VISIBLE);
		mHandler.removeMessages(MSG_HIDE);
    }
    
    public void hide(){
    	setVisibility(View.GONE);
		mHandler.removeMessages(MSG_HIDE);
    }

    public boolean isShowing(){
        return getVisibility() == View.VISIBLE;
    }
}
