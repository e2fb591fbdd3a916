/*
 * Stand-in for the picture selector library's selection settings (outside code that can't be had):
 * a plain holder of what the selector builder was told.
 */
package ic;

import vb.ConfigReader;
import yb.CompressInterceptor;
import yb.CropListener;
import yb.ImageEngine;
import zb.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectionConfig {
    public int selectionMode = ConfigReader.getMaxSelectCount();
    public int maxSelectNum = ConfigReader.getMaxSelectCount();
    public int minSelectNum, minVideoSelectNum, spanCount = 4, quality, cropStyle, maxVideoDuration, videoMinDuration;
    public boolean previewEnabled, compress, gif, crop, circleDimmed, rotate, videoCompress, cameraPreview, freeStyle, singleSelect;
    public ImageEngine imageEngine;
    public CropListener cropListener;
    public CompressInterceptor compressInterceptor;
    public List<LocalMedia> selectedList = new ArrayList<>();
}
