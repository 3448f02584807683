/*
 * Abstract fragment base that inflates the subclass layout, binds it with ButterKnife and calls
 * initViews. It also offers a reused toast, a shared loading dialog and animated activity
 * launches. The loading dialog is dismissed in onDestroyView so it does not outlive the fragment's
 * view.
 */
package com.zj.mpocket.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.view.WaitDialog;

public abstract class BaseFragment extends Fragment {
    private Toast toast;
    private WaitDialog loadingDialog;

    /**
     * Gates both showing and hiding of the loading dialog. It starts true and is package-private,
     * so only code in this package can change it.
     */
    boolean enabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(this, view);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(View parentView);

    protected void showToast(String msg) {
        if (toast == null) {
            // The toast is tied to the activity current at the first call; later calls only change
            // its text.
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }

    public WaitDialog showLoading() {
        return showLoadingMessage("");
    }

    public WaitDialog showLoadingMessage(String msg) {
        if (enabled) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createWaitDialog(getActivity(), msg);
            }

            if (loadingDialog != null) {
                loadingDialog.setWaitingText(msg);
                loadingDialog.show();
            }
            return loadingDialog;
        } else {
            return null;
        }
    }

    public void hideLoading() {
        if (enabled && (loadingDialog != null)) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The fragment must be attached, since getActivity() is dereferenced to set the forward
        // slide animation.
        getActivity().overridePendingTransition(R.anim.in_to_right, R.anim.out_to_left);
    }
}
