/*
 * FileProvider subclass that adds nothing and relies entirely on inherited content-URI behavior.
 */
package com.dravetra.imagepicker;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

}
