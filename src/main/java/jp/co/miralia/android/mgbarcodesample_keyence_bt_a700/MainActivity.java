/*
 * Collects barcode reads from a Keyence scanner and shows them in a list, appending each one to a
 * text log file. onCreate creates the ScanManager and registers this activity as its data
 * listener. The on-screen button and the volume keys call startRead, and the SDK then calls
 * onDataReceived, which stops reading. For non-empty data, onDataReceived increments count, adds a
 * row to data, rebuilds the adapter and writes a log line. A rightward swipe on the logo clears
 * data and count, and onDestroy detaches the listener and releases the manager.
 */
package jp.co.miralia.android.mgbarcodesample_keyence_bt_a700;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.keyence.autoid.sdk.scan.ScanManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

// スキャナーを検出した場合はイベント通知されます
// このアクティビティーはイベント検出用にImplementsを追加しています
public class MainActivity extends AppCompatActivity implements ScanManager.DataListener {

    // スキャナーデバイスの操作を行うクラス
    private ScanManager mScanManager;

    // 読取データを表示するリスト
    private ListView list;

    // 画面ロゴ
    private ImageView logo;

    // データ保管用リスト
    private ArrayList<HashMap<String, String>> data;

    // 読取カウント保管用
    private int count;

    // ヘッダー部
    private int nX;         //スワイプ開始位置

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //ScanManagerインスタンス生成
        mScanManager = ScanManager.createScanManager(this);

        //スキャン結果イベントリスナー登録
        // The listener is registered on the instance held in mScanManager, which is the one
        // onDestroy removes it from.
        mScanManager.addDataListener(this);

        //画面設定
        logo = findViewById(R.id.ivLogo);
        list = findViewById(R.id.listView);

        //list用データ宣言
        count = 0;
        // data backs every adapter built below; each row is a map keyed "no", "data", "codetype"
        // and "date", the same keys the adapters bind to the row text views.
        data = new ArrayList<HashMap<String, String>>();

        // 画面タッチ処理（右スワイプで一覧をリセット）
        logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Returning true on ACTION_DOWN keeps this view receiving the rest of the gesture,
                // so the later ACTION_UP arrives here with nX already set.
                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    //ロゴのX座標とタッチ位置x座標を取得
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    nX = (int)e.getRawX();

                    return true;
                }

                if(e.getAction() == MotionEvent.ACTION_UP) {
                    int x2 = (int)e.getRawX();
                    // Example: a finger going down at raw X 100 and up at 180 gives 80, which is
                    // over 50, so the list is reset; a leftward drag or one of 50 pixels or less
                    // changes nothing.
                    int sakiX = x2 - nX;
                    if(sakiX > 50){
                        data.clear();                   //データクリア
                        count = 0;                      //読取カウントクリア

                        // A fresh adapter over the now empty list redraws the ListView with no
                        // rows; count is 0, so the selection goes to the top.
                        SimpleAdapter adapter = new SimpleAdapter(MainActivity.this, data, R.layout.list_data,
                                new String[]{"no","data", "codetype", "date"},
                                new int[]{R.id.txtNo,R.id.txtData,R.id.txtCodeType,R.id.txtDate});

                        list.setAdapter(adapter);
                        list.setSelection(count);

                        //リセット完了通知
                        Toast.makeText(MainActivity.this, "データをリセットしました", Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
                else {
                    return false;
                }
            }
        });
    }

    // onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // アプリ終了時にスキャナの使用終了
        mScanManager.removeDataListener(this);
        // The listener is removed from the same instance it was added to in onCreate, and only
        // then is the manager released.
        mScanManager.releaseScanManager();
    }

    // button制御（startRead）
    public void btnScan_onClick(View v){
        mScanManager.startRead();
    }

    // ハードウェア ボタン制御
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        //ボタンが押されたとき分岐する
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            // Only key-down events of the two volume keys start a read and are consumed here
            // instead of going to the default handling; every other key goes to super.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    //startRead
                    mScanManager.startRead();
                    ret = true;
                    break;
                default:
                    ret = super.dispatchKeyEvent(event);
                    break;
            }
        }
        else {
            // Key-up events, including those of the volume keys, always fall through to the
            // default handling.
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    // スキャン結果イベント
    @Override
    public void onDataReceived(DecodeResult decodeResult) {
        //stopRead
        mScanManager.stopRead();

        // デコード結果コードを確認
        int result = decodeResult.getResult();
        // The result code is only logged; which branch runs below depends on getData alone.
        Log.d("DEBUG", String.valueOf(result));

        ////////////////////////////////////////////////////////////////////////////////
        // データの取得
        String codeType = decodeResult.getCodeType();   //コードタイプ
        // A null read shows a toast, an empty string is dropped without counting, and anything
        // else becomes a list row and a log line.
        String barcode = decodeResult.getData();        //読取データ

        // 読取データに応じて処理を行う
        if(barcode == null){
            //データなし
            Toast.makeText(MainActivity.this, "認識できませんでした", Toast.LENGTH_LONG).show();
        }
        else if(barcode.equals("")){
            //データ空白（処理なし）
        }
        else{
            //--- 出力処理 ---

            // カウント
            count++;

            //読取り日時
            Date dt = new Date(System.currentTimeMillis());
            // The same formatted time, for example "2024/01/05 14:03:09" in 24-hour form, goes
            // both into the row and into the log line.
            String dateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(dt);

            // データ書き込み用
            HashMap<String, String> hm = new HashMap<String, String>();
            // The row number is the running count, so numbering starts again at 1 after a swipe
            // reset.
            hm.put("no", ""+count);
            hm.put("data", barcode);
            hm.put("codetype", codeType);
            hm.put("date", dateTime);
            data.add(hm);

            //アダプタに登録
            SimpleAdapter adapter = new SimpleAdapter(MainActivity.this, data, R.layout.list_data,
                    new String[]{"no","data", "codetype", "date"},
                    new int[]{R.id.txtNo,R.id.txtData,R.id.txtCodeType,R.id.txtDate});
            // The adapter is rebuilt over the whole data list on every read rather than notified
            // of the change.
            list.setAdapter(adapter);

            //選択カウント
            list.setSelection(count - 1);

            // ログファイルへ出力
            saveLog(dateTime + " : " + barcode);
        }
    }

    // ログ保存用
    private void saveLog(String text) {

        // 保存先の設定
        Context context = getApplicationContext();
        // The log lives in the app-specific Documents directory on external storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File saveFile = new File(dir, "Barcodescan_Log.txt");

        // 保存処理
        try (FileWriter writer = new FileWriter(saveFile, true)) {
            // ファイルへの書き込み
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
