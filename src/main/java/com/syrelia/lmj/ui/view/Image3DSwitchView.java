/*
 * Package-private holder for one shared int constant, IMAGE_PADDING.
 */
package com.syrelia.lmj.ui.view;

class Image3DSwitchView {

    public static final int IMAGE_PADDING = 50;
}
