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

import org.apache.commons.net.ftp.FTPClient;

@SuppressWarnings("deprecation")
public class FtpUploadTask extends AsyncTask {
    private final WeakReference contextRef;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    @SuppressWarnings("deprecation")
    public FtpUploadTask(Context context, boolean showProgress) {
        this.contextRef = new WeakReference<>(context);
        this.showProgress = showProgress;
    }

    protected String uploadFile(String... params) {
        String[] sarr = params;
        String text = sarr[0];
        int idx = text.lastIndexOf("/");
        String fileName = text.substring(idx + 1);
        Context context = (Context)this.contextRef.get();
        if (context == null) {
            return "Unknown error!";
        } else {
            SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
            String server = preferenceManager.getString("pref_key_ftp_server_path", "ftp.example.com");
            String user = preferenceManager.getString("pref_key_ftp_server_username", "Username");
            String password = preferenceManager.getString("pref_key_ftp_server_password", "Password");
            final String remoteFilePath = "/" + fileName;
            // the server setting may carry a remote directory after the host
            String[] serverArr = server.split("/", 2);
            String serverLocal = "";
            if (serverArr.length > 0) {
                serverLocal = serverArr[0];
            }
            String remoteLocal = remoteFilePath;
            if (serverArr.length > 1) {
                remoteLocal = String.format("/%s/%s", serverArr[1], fileName);
            }
            var response = "";
            FTPClient ftp = new FTPClient();
            try {
                ftp.connect(serverLocal.split(":")[0], serverLocal.contains(":") ? Integer.parseInt(serverLocal.split(":")[1]) : ftp.getDefaultPort());
                if (ftp.login(user, password)) {
                    ftp.enterLocalPassiveMode();
                    ftp.setFileType(2);
                    boolean success;
                    try (FileInputStream inputStream = new FileInputStream(new File(text))) {
                        success = ftp.storeFile(remoteLocal, inputStream);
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
        if (!showProgress) {
            progressDialog.dismiss();
        }
        // the screen that started the upload may be gone by now
        Context context = (Context)this.contextRef.get();
        if (context != null) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] p0) {

        return this.uploadFile((String)p0[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((String)result);
    }

    @Override
    protected void onPreExecute() {
        if (!this.showProgress) {
            final var context = (Context)this.contextRef.get();
            if (context != null) {
                progressDialog = ProgressDialog.show(context, "Please wait ...", "Uploading logfile ...", true);
            }
        }
    }
}
