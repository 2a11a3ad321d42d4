/*
 * Restarts the app in a fresh process. A caller starts this activity with createIntent, which
 * records the caller's process id. onCreate kills that process, launches the package's launcher
 * activity as a new task, then finishes and kills its own process.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/**
 * 呼び出し元のプロセスを終了し、アプリを新しいプロセスで再起動する。
 */
public class RestartActivity extends Activity {
    public static final String EXTRA_MAIN_PID = "RestartActivity.main_pid";
    public static Intent createIntent(Context context) {
        final Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), RestartActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // myPid is read in the caller's process when the intent is built, not when this activity
        // runs.
        intent.putExtra(EXTRA_MAIN_PID, Process.myPid());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main プロセスを終了
        Process.killProcess(getIntent().getIntExtra(EXTRA_MAIN_PID, -1));

        // プロセスを新規起動
        final Context context = getApplicationContext();
        Intent NCIntent=new Intent(Intent.ACTION_MAIN);
        String stPackageName=getPackageName();
        // The target is looked up at run time as the package's launcher activity rather than named
        // here.
        String stClassName= getPackageManager().getLaunchIntentForPackage(stPackageName).getComponent().getClassName();
        NCIntent.setClassName(context.getPackageName(), stClassName);

        NCIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(NCIntent);

        // このプロセスを終了
        finish();
        Process.killProcess(Process.myPid());
    }
}
