/*
 * Uploads one logfile to an FTP server in the background and reports the outcome as a toast.
 * onPreExecute may show a blocking progress dialog on the UI thread. doInBackground then calls
 * uploadFile off that thread with the local path, and onPostExecute passes the returned message to
 * showResult, which closes the dialog and shows the toast. The server, user name and password are
 * read from default shared preferences at the time of the upload. The context is held weakly, so a
 * pending upload does not keep a closed screen in memory.
 */
package app.logfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

@SuppressWarnings("deprecation")
public class FtpUploadTask extends AsyncTask {
    private final WeakReference contextRef;
    private final boolean hideProgress;
    private ProgressDialog progressDialog;

    @SuppressWarnings("deprecation")
    public FtpUploadTask(Context context, boolean hideProgress) {
        this.contextRef = new WeakReference<>(context);
        this.hideProgress = hideProgress;
    }

    /**
     * Failures during connect, login or transfer become the returned message instead of being
     * thrown.
     */
    protected String uploadFile(String... params) {
        String filePath = params[0];
        int idx = filePath.lastIndexOf("/");
        // For "/sdcard/logs/run.txt" this gives "run.txt"; a path with no slash is used whole,
        // because lastIndexOf returns -1 and substring(0) keeps everything.
        String fileName = filePath.substring(idx + 1);
        Context context = (Context)this.contextRef.get();
        if (context == null) {
            return "Unknown error!";
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String server = preferences.getString("pref_key_ftp_server_path", "ftp.example.com");
            String user = preferences.getString("pref_key_ftp_server_username", "Username");
            String password = preferences.getString("pref_key_ftp_server_password", "Password");
            final String remoteFilePath = "/" + fileName;
            // the server setting may carry a remote directory after the host
            String[] serverParts = server.split("/", 2);
            String serverAddress = "";
            if (serverParts.length > 0) {
                serverAddress = serverParts[0];
            }
            String remotePath = remoteFilePath;
            // For a setting of "host:2121/logs/cell", the split limit of 2 gives "host:2121" and
            // "logs/cell", so the file goes to "/logs/cell/run.txt"; a setting without a slash
            // sends it to "/run.txt".
            if (serverParts.length > 1) {
                remotePath = String.format("/%s/%s", serverParts[1], fileName);
            }
            var response = "";
            FTPClient ftp = new FTPClient();
            try {
                // The text after the first colon is the port, 2121 in that example; a non-numeric
                // port throws NumberFormatException, which the catch below turns into the message.
                ftp.connect(serverAddress.split(":")[0], serverAddress.contains(":") ? Integer.parseInt(serverAddress.split(":")[1]) : ftp.getDefaultPort());
                if (ftp.login(user, password)) {
                    // In passive mode the client opens the data connection, and binary type sends
                    // the file's bytes without any line-ending conversion.
                    ftp.enterLocalPassiveMode();
                    ftp.setFileType(FTP.BINARY_FILE_TYPE);
                    boolean success;
                    try (FileInputStream inputStream = new FileInputStream(new File(filePath))) {
                        success = ftp.storeFile(remotePath, inputStream);
                    }
                    response = success
                            ? "Logfile uploaded successfully!"
                            : "Error uploading file (" + ftp.getReplyString() + ")!";
                    ftp.logout();
                    ftp.disconnect();
                } else {
                    response = "Could not login to FTP server!";
                }
            } catch (Exception e) {
                response = "Error: " + e.getLocalizedMessage();
            } finally {
                // a refused login or a failed step still closes the control connection
                if (ftp.isConnected()) {
                    try { ftp.disconnect(); } catch (Exception ignored) { }
                }
            }

            return response;
        }
    }

    protected void showResult(String result) {
        if (!hideProgress) {
            progressDialog.dismiss();
        }
        // the screen that started the upload may be gone by now
        Context context = (Context)this.contextRef.get();
        if (context != null) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return this.uploadFile((String)params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((String)result);
    }

    @Override
    protected void onPreExecute() {
        if (!this.hideProgress) {
            final var context = (Context)this.contextRef.get();
            if (context != null) {
                progressDialog = ProgressDialog.show(context, "Please wait ...", "Uploading logfile ...", true);
            }
        }
    }
}
