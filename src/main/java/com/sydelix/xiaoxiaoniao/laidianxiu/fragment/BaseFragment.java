/*
 * Fragment base holding one progress dialog, created on first show from the host activity and
 * reused. Show only while attached, because getActivity is null otherwise.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
