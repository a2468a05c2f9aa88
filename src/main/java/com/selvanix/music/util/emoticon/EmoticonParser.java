/*
 * Turns comment text into a SpannableString. The first bracketed reply marker gets a ReplySpan.
 * Each [name] found in nameToId gets an image span built from the asset emotions/<id>.png.
 * createImageSpan loads that asset, scales it so its height matches the font height of a 15dp
 * paint, and wraps it in an EmoticonImageSpan. The lookup tables are filled once in the static
 * initializer and only read afterwards.
 */
package com.selvanix.music.util.emoticon;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonParser {

  /**
   * Maps each emoticon id from 400 to 483 to its display name.
   */
  private static final Map<Integer, String> idToName = new HashMap<Integer, String>();
  /**
   * Reverse lookup used by getEmoticonId; bracketed text must match a key exactly, including case,
   * as in 手势ok.
   */
  private static final Map<String, Integer> nameToId = new HashMap<String, Integer>();

  static {
    idToName.put(400, "笑脸");
    idToName.put(401, "咧嘴");
    idToName.put(402, "笑着哭");
    idToName.put(403, "流汗");
    idToName.put(404, "天使");
    idToName.put(405, "挤眼睛");
    idToName.put(406, "笑");
    idToName.put(407, "吐舌头");
    idToName.put(408, "色笑");
    idToName.put(409, "戴墨镜笑");

    idToName.put(410, "一字笑");
    idToName.put(411, "流汗郁闷");
    idToName.put(412, "不高兴");
    idToName.put(413, "鬼脸");
    idToName.put(414, "亲亲");
    idToName.put(415, "大小眼");
    idToName.put(416, "郁闷");
    idToName.put(417, "愤怒");
    idToName.put(418, "非常生气");
    idToName.put(419, "哭");

    idToName.put(420, "大张嘴");
    idToName.put(421, "瞪眼");
    idToName.put(422, "睡觉");
    idToName.put(423, "眼睛叉叉");
    idToName.put(424, "无嘴");
    idToName.put(425, "戴口罩");
    idToName.put(426, "手势ok");
    idToName.put(427, "手势好");
    idToName.put(428, "手势坏");
    idToName.put(429, "手势鼓掌");

    idToName.put(430, "手势停止");
    idToName.put(431, "手势yes");
    idToName.put(432, "手势拳头");
    idToName.put(433, "手势食指");
    idToName.put(434, "手势双手举手");
    idToName.put(435, "手势合十");
    idToName.put(436, "脚印");
    idToName.put(437, "红心");
    idToName.put(438, "红心碎裂");
    idToName.put(439, "红心闪烁");

    idToName.put(440, "转圈圈");
    idToName.put(441, "水滴");
    idToName.put(442, "旗子");
    idToName.put(443, "一百分");
    idToName.put(444, "太阳");
    idToName.put(445, "咖啡杯");
    idToName.put(446, "雪人");
    idToName.put(447, "嘴唇");
    idToName.put(448, "啤酒");
    idToName.put(449, "色子");

    idToName.put(450, "花瓣");
    idToName.put(451, "中国国旗");
    idToName.put(452, "五角星");
    idToName.put(453, "闹钟");
    idToName.put(454, "烟头");
    idToName.put(455, "自行车");
    idToName.put(456, "马桶");
    idToName.put(457, "萨克斯");
    idToName.put(458, "吉他");
    idToName.put(459, "小号");

    idToName.put(460, "小提琴");
    idToName.put(461, "键盘");
    idToName.put(462, "五线谱");
    idToName.put(463, "直升飞机");
    idToName.put(464, "篮球");
    idToName.put(465, "足球");
    idToName.put(466, "蘑菇");
    idToName.put(467, "西瓜");
    idToName.put(468, "香蕉");
    idToName.put(469, "苹果");

    idToName.put(470, "汉堡");
    idToName.put(471, "薯条");
    idToName.put(472, "甜甜圈");
    idToName.put(473, "棒棒糖");
    idToName.put(474, "叹号");
    idToName.put(475, "双叹号");
    idToName.put(476, "叹号问好");
    idToName.put(477, "汉字祝");
    idToName.put(478, "汉字秘");
    idToName.put(479, "汉字禁");

    idToName.put(480, "禁止");
    idToName.put(481, "18禁");
    idToName.put(482, "文字cool");
    idToName.put(483, "文字up");
    
    nameToId.put("笑脸", 400);
    nameToId.put("咧嘴", 401);
    nameToId.put("笑着哭", 402);
    nameToId.put("流汗", 403);
    nameToId.put("天使", 404);
    nameToId.put("挤眼睛", 405);
    nameToId.put("笑", 406);
    nameToId.put("吐舌头", 407);
    nameToId.put("色笑", 408);
    nameToId.put("戴墨镜笑", 409);
    // A second spelling of the same emoticon, so both names resolve to id 409 and load 409.png.
    nameToId.put("带墨镜笑", 409);
    
    nameToId.put("一字笑", 410);
    nameToId.put("流汗郁闷", 411);
    nameToId.put("不高兴", 412);
    nameToId.put("鬼脸", 413);
    nameToId.put("亲亲", 414);
    nameToId.put("大小眼", 415);
    nameToId.put("郁闷", 416);
    nameToId.put("愤怒", 417);
    nameToId.put("非常生气", 418);
    nameToId.put("哭", 419);
    
    nameToId.put("大张嘴", 420);
    nameToId.put("瞪眼", 421);
    nameToId.put("睡觉", 422);
    nameToId.put("眼睛叉叉", 423);
    nameToId.put("无嘴", 424);
    nameToId.put("戴口罩", 425);
    nameToId.put("手势ok", 426);
    nameToId.put("手势好", 427);
    nameToId.put("手势坏", 428);
    nameToId.put("手势鼓掌", 429);
    
    nameToId.put("手势停止", 430);
    nameToId.put("手势yes", 431);
    nameToId.put("手势拳头", 432);
    nameToId.put("手势食指", 433);
    nameToId.put("手势双手举手", 434);
    nameToId.put("手势合十", 435);
    nameToId.put("脚印", 436);
    nameToId.put("红心", 437);
    nameToId.put("红心碎裂", 438);
    nameToId.put("红心闪烁", 439);
    
    nameToId.put("转圈圈", 440);
    nameToId.put("水滴", 441);
    nameToId.put("旗子", 442);
    nameToId.put("一百分", 443);
    nameToId.put("太阳", 444);
    nameToId.put("咖啡杯", 445);
    nameToId.put("雪人", 446);
    nameToId.put("嘴唇", 447);
    nameToId.put("啤酒", 448);
    nameToId.put("色子", 449);
    
    nameToId.put("花瓣", 450);
    nameToId.put("中国国旗", 451);
    nameToId.put("五角星", 452);
    nameToId.put("闹钟", 453);
    nameToId.put("烟头", 454);
    nameToId.put("自行车", 455);
    nameToId.put("马桶", 456);
    nameToId.put("萨克斯", 457);
    nameToId.put("吉他", 458);
    nameToId.put("小号", 459);
    
    nameToId.put("小提琴", 460);
    nameToId.put("键盘", 461);
    nameToId.put("五线谱", 462);
    nameToId.put("直升飞机", 463);
    nameToId.put("篮球", 464);
    nameToId.put("足球", 465);
    nameToId.put("蘑菇", 466);
    nameToId.put("西瓜", 467);
    nameToId.put("香蕉", 468);
    nameToId.put("苹果", 469);
    
    nameToId.put("汉堡", 470);
    nameToId.put("薯条", 471);
    nameToId.put("甜甜圈", 472);
    nameToId.put("棒棒糖", 473);
    nameToId.put("叹号", 474);
    nameToId.put("双叹号", 475);
    nameToId.put("叹号问好", 476);
    nameToId.put("汉字祝", 477);
    nameToId.put("汉字秘", 478);
    nameToId.put("汉字禁", 479);
    
    nameToId.put("禁止", 480);
    nameToId.put("18禁", 481);
    nameToId.put("文字cool", 482);
    nameToId.put("文字up", 483);
  }

  /**
   * Matches a marker such as [Reply@name]; the lazy .*? stops at the first closing bracket.
   */
  private static final Pattern replyPattern = Pattern.compile("\\[(回复|Reply)@.*?\\]");

  /**
   * Captures the text inside each bracket pair; because it is non-greedy, [a][b] yields two
   * matches, a and b.
   */
  private static final Pattern bracketPattern = Pattern.compile("\\[(.*?)\\]");

  /**
   * 将回复标记和[表情名]替换为对应的span
   */
  public static SpannableString parse(Context context, String string) {
    // A null input becomes an empty string, so the caller gets an empty SpannableString instead of
    // an exception.
    string = string == null ? "" : string;
    SpannableString ss = new SpannableString(string);

    Matcher replyMatcher = replyPattern.matcher(ss);
    // Only the first reply marker gets a ReplySpan; any later ones stay plain text.
    if (replyMatcher.find()) {
      int s = replyMatcher.start();
      int e = replyMatcher.end();
      ss.setSpan(new ReplySpan(context), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // This scan also matches the reply marker itself, but no key in nameToId contains '@', so the
    // marker gets no image span.
    Matcher m = bracketPattern.matcher(ss);
    while (m.find()) {
      int matchStart = m.start();
      int matchEnd = m.end();
      String g = m.group(1);
      int id = getEmoticonId(g);
      // Names that are not in the table keep their bracket text; for example, [笑] resolves to 406
      // and loads emotions/406.png using the platform's path separator.
      if (id != -1) {
        ImageSpan t = createImageSpan(context, "emotions" + File.separator + id + ".png");
        // When the image fails to load, the span is null and the bracketed text is left as plain
        // text.
        if (t != null) {
          ss.setSpan(t, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    return ss;
  }

  /**
   * Loads an asset image and scales it uniformly to the text height; returns null after logging if
   * anything fails.
   */
  private static ImageSpan createImageSpan(Context context, String path) {
    AssetManager assets = context.getAssets();
    Bitmap bitmap = null;
    try {
      Paint paint = new Paint();
      // This 15dp paint only measures font height, so the text size of the view that shows the
      // result has no effect on the scaling.
      paint.setTextSize(ScreenUtil.dp2px(15f));
      bitmap = BitmapFactory.decodeStream(assets.open(path), null, null);
      //缩放图片,表情适配字体大小
      float fontScale = (paint.getFontMetrics().descent - paint.getFontMetrics().ascent)
          / bitmap.getHeight();
      // fontScale = (descent - ascent) / bitmap height. For example, a 20px font span and a 60px
      // asset give 1/3, so the image becomes 20px tall and its width shrinks by the same factor.
      Matrix matrix = new Matrix();
      matrix.postScale(fontScale, fontScale);
      // The filter flag smooths the resampled image.
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
          true);
    } catch (Exception e) {
      // Any failure lands here and leaves bitmap null, including a missing asset or decodeStream
      // returning null so that getHeight throws.
      e.printStackTrace();
      bitmap = null;
    }

    ImageSpan span = null;
    if (bitmap == null) {
      LogTrack.error("get bitmap null");
    } else {
      Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
      // Bounds start at 0 so EmoticonImageSpan.getSize can use bounds.right as the width.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      // ALIGN_BOTTOM is passed to the superclass, but EmoticonImageSpan.draw computes its own
      // vertical offset.
      span = new EmoticonImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
    return span;
  }

  /**
   * Returns -1 for names not in nameToId; parse skips those.
   */
  private static int getEmoticonId(String id) {
    Integer result = nameToId.get(id);
    return result == null ? -1 : result;
  }

}
