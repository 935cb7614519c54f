/*
 * Adapts an RxJava Observer to one-answer callbacks. onNext passes the answer to onSuccess.
 * onError turns any Throwable into an ApiError, then the error path closes the progress dialog,
 * logs, and on a 401 logs the player out. Subclasses implement onSuccess and may override
 * onError(ApiError); they call handleError with false to keep the session.
 */
package callbacks;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.login.LoginManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import network.ApiError;

/**
 * Receives one platform server answer: onSuccess with the answer, or onError with the server's
 * code and message.
 */
public abstract class ResponseCallback<T extends ResponseData> implements Observer<T> {

    public abstract void onSuccess(T data);

    public void onError(ApiError error) {
        handleError(error, true);
    }

    /**
     * Closes the waiting dialog; with logOutOnRefused a refused token (401) logs the player out.
     */
    public void handleError(ApiError error, boolean logOutOnRefused) {
        ProgressDialogUtil.getInstance().close();
        LogTool.e("request failed: " + error.code + " " + error.getMessage());
        if (logOutOnRefused && error.code == 401) {
            LoginManager.logOut();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // A Throwable that is not an ApiError becomes code -1, and String.valueOf turns a null
        // message into the text "null".
        onError(e instanceof ApiError ? (ApiError) e : new ApiError(-1, String.valueOf(e.getMessage())));
    }

    @Override
    public void onComplete() {
    }
}
