package cn.com.garrivo.saripaar;

import android.app.Activity;
import android.view.View;

import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

/**
 * Validates the Saripaar-annotated fields of a form activity. On failure the message of the first
 * failed rule of the first failed field is shown as a toast and handed to the listener together
 * with that field; on success the listener's onValidationSucceeded runs.
 */
public class ValidatorUtils implements Validator.ValidationListener {

    private final Activity controller;
    private final ValidationUtilListener listener;
    private final Validator validator;

    public ValidatorUtils(Activity controller, ValidationUtilListener listener) {
        this.controller = controller;
        this.listener = listener;
        validator = new Validator(controller);
        validator.setValidationListener(this);
    }

    public void validating() {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        listener.onValidationSucceeded();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationError error = errors.get(0);
        View view = error.getView();
        // Rules of one field are sorted by sequence, so the first failed one is the one to report
        // (an empty field reports "empty", not "too short").
        String message = error.getFailedRules().get(0).getMessage(controller);
        ToastUtil.shortToast(controller, message);
        listener.onFirstFailedMessage(view, message, view);
    }

    public interface ValidationUtilListener {

        void onFirstFailedMessage(View remind, String remindInfo, View formView);

        void onValidationSucceeded();
    }
}
