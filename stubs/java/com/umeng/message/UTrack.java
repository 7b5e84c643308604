// Stand-in for Umeng push UTrack: the callback type of alias requests.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
