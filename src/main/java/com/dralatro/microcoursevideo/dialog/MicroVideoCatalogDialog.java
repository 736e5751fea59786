/*
 * Full-screen dialog that only shows the dialog_micro_video_catalog layout through its base class
 * and adds no views, listeners or state of its own.
 */
package com.dralatro.microcoursevideo.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dralatro.dialog.BaseFullScreenDialog;
import com.dralatro.microcoursevideo.R;

public class MicroVideoCatalogDialog extends BaseFullScreenDialog {

    public MicroVideoCatalogDialog(Context context) {
        super(context, R.layout.dialog_micro_video_catalog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
