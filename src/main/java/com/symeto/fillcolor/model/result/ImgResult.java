/*
 * Groups a paged list of pictures with a paged list of banners in one response.
 */
package com.symeto.fillcolor.model.result;

import com.symeto.fillcolor.model.BannerModel;
import com.symeto.fillcolor.model.ImgModel;

public class ImgResult {
    public Page<ImgModel> imgs;
    public Page<BannerModel> banners;
}
