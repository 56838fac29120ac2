// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxPermissions for RxJava 1, not served
// by any registry here): asks Android for runtime permissions and emits one Permission per name.
// Permissions already held are answered at once; the others are asked through a small headless
// fragment added to the activity, and answered when Android reports the user's choice.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription asks for the permissions that are not yet granted, then emits one
     * Permission per name in the order given and completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                final Permission[] answers = new Permission[permissions.length];
                List<String> ask = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, permissions[i])
                            == PackageManager.PERMISSION_GRANTED) {
                        answers[i] = new Permission(permissions[i], true, false);
                    } else if (!ask.contains(permissions[i])) {
                        ask.add(permissions[i]);
                    }
                }
                if (ask.isEmpty()) {
                    emit(subscriber, answers);
                    return;
                }
                requestFragment().ask(ask.toArray(new String[0]), new Answer() {
                    @Override
                    public void onAnswer(String[] names, int[] results) {
                        for (int i = 0; i < permissions.length; i++) {
                            if (answers[i] != null) {
                                continue;
                            }
                            int k = Arrays.asList(names).indexOf(permissions[i]);
                            boolean granted = k >= 0 && results[k] == PackageManager.PERMISSION_GRANTED;
                            answers[i] = new Permission(permissions[i], granted,
                                    !granted && activity.shouldShowRequestPermissionRationale(permissions[i]));
                        }
                        emit(subscriber, answers);
                    }
                });
            }
        });
    }

    private static void emit(Subscriber<? super Permission> subscriber, Permission[] answers) {
        for (Permission p : answers) {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            subscriber.onNext(p);
        }
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    interface Answer {
        void onAnswer(String[] names, int[] results);
    }

    /** Headless fragment that receives Android's answer to the request. */
    public static class RequestFragment extends Fragment {
        private final List<Answer> waiting = new ArrayList<>();

        void ask(String[] names, Answer answer) {
            waiting.add(answer);
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || waiting.isEmpty()) {
                return;
            }
            waiting.remove(0).onAnswer(names, results);
        }
    }
}
