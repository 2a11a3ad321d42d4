package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

/**
 * Runtime permissions, each under its own id (also the request code). A permission that is not
 * granted is asked for at most its check count times; after that the user is told and the app's
 * settings screen opens.
 */
public class nsdev_permisson {
    private final Activity _activity;
    private final Context _context;
    private final String[] _sPermissions;
    private final int[] _iIDs;
    private final int[] _iCheckCounts;
    private final int[] _iAskCounts;

    public nsdev_permisson(Activity activity, Context context, Class<?> cls,
                           String[] sPermissions, int[] iIDs, int[] iCheckCounts) {
        _activity = activity;
        _context = context;
        _sPermissions = sPermissions;
        _iIDs = iIDs;
        _iCheckCounts = iCheckCounts;
        _iAskCounts = new int[iIDs.length];
    }

    private int getIndex(int iID) {
        for (int i = 0; i < _iIDs.length; i++) {
            if (_iIDs[i] == iID) {
                return i;
            }
        }
        return -1;
    }

    private boolean isGranted(int index) {
        return ActivityCompat.checkSelfPermission(_context, _sPermissions[index]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission of iID is granted; otherwise asks for it (or opens the settings)
     * and returns false.
     */
    public boolean isCheckPermissonOK(int iID) {
        int index = getIndex(iID);
        if (index < 0) {
            return false;
        }
        if (isGranted(index)) {
            return true;
        }
        if (_iAskCounts[index] < _iCheckCounts[index]) {
            _iAskCounts[index]++;
            ActivityCompat.requestPermissions(_activity, new String[]{_sPermissions[index]}, iID);
        } else {
            //設定画面で許可してもらう
            Nsdev_stdCommon.NSDToast.dispToastMessage(_context, _context.getString(R.string.msg_Permission), Toast.LENGTH_LONG);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", _context.getPackageName(), null));
            _activity.startActivityForResult(intent, iID);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        resetWhenGranted(requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        resetWhenGranted(requestCode);
    }

    // 許可された場合は確認回数を戻す
    private void resetWhenGranted(int requestCode) {
        int index = getIndex(requestCode);
        if (index >= 0 && isGranted(index)) {
            _iAskCounts[index] = 0;
        }
    }
}
