// Stand-in for the video SDK's converter between its request/response models and a library's.
package com.youku.network.converter;

import com.youku.network.YKRequest;
import com.youku.network.YKResponse;

public interface Converter<I, O> {
    I requestConvert(YKRequest request);

    YKResponse responseConvert(O result);
}
