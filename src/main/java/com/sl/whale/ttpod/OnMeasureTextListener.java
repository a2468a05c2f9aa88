package com.sl.whale.ttpod;

/**
 * 对歌词格式化的时候，需要实现该接口，包含测量文本的基本方法，
 * 测量的事情由调用者负责
 */
public interface OnMeasureTextListener {
	/**
	 * 测量文本所占的像素宽度
	 * @param text
	 * @return 所占的像素宽度
	 */
	public int onMeasureText(String text);

	/**
	 * 测量显示翻译的文本宽度
	 * @param text
	 * @return
	 */
	public int onTranslateMeasureText(String text);

	/**
	 * Called once before each source sentence is split, so the caller can prepare its measuring.
	 */
	public void onPreMeasureText(Sentence sentence);

}
