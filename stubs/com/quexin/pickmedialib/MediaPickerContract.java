// Replacement for the pickmedialib picker library (working replacement): the activity result
// contract that opens MediaPickerActivity and reads its result.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, a0> {

    private int requestCode;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        MediaPickerParameter parameter = input != null ? input : new MediaPickerParameter();
        requestCode = parameter.requestCode;
        return new Intent(context, MediaPickerActivity.class)
                .putExtra(MediaPickerActivity.EXTRA_PARAMETER, parameter);
    }

    @Override
    public a0 parseResult(int resultCode, Intent intent) {
        int code = intent != null
                ? intent.getIntExtra(MediaPickerActivity.EXTRA_REQUEST_CODE, requestCode) : requestCode;
        boolean picked = resultCode == Activity.RESULT_OK && intent != null;
        ArrayList<MediaModel> list = null;
        if (picked) {
            list = intent.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_RESULT);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return new a0(picked, code, list);
    }
}
