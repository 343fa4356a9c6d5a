/*
 * Gives its subclasses one shared layout and a small toolkit. A screen reveals only the fields and
 * buttons it uses with show and overrides onFirst and onSecond for the two buttons. It either
 * works through a presenter or passes a model Observable to load, which sends success to loaded
 * and failure to onError. For lists, rows builds an adapter whose labels come from row and whose
 * taps go to clicked, so a screen needs only those two overrides. ok holds the msg-code check and
 * toast used after submit calls.
 */
package com.zalvetra.judicial.activity;

import android.provider.Settings.Secure;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.BaseMVPActivity;
import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.utils.TGCustomToast;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.Observable;

/** Base of the screens on activity_form: views, button hooks, requests and text rows. */
public abstract class FormActivity<V, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    /**
     * The view fields are bound in BaseMVPActivity.onCreate before initView, so subclasses can use
     * them from initView on.
     */
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_first)
    EditText etFirst;
    @BindView(R.id.et_second)
    EditText etSecond;
    @BindView(R.id.et_third)
    EditText etThird;
    @BindView(R.id.btn_first)
    Button btnFirst;
    @BindView(R.id.btn_second)
    Button btnSecond;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    /**
     * Returning null lets screens that call models through load run without a presenter, and
     * BaseMVPActivity then skips attach and detach.
     */
    @Override
    protected P initPresenter() {
        return null;
    }

    /**
     * Empty by default. ButterKnife routes btn_first clicks here, and subclasses override it.
     */
    @OnClick(R.id.btn_first)
    void onFirst() {
    }

    @OnClick(R.id.btn_second)
    void onSecond() {
    }

    /**
     * An EditText gets the label as a hint, so its content stays empty, while other views show it
     * as text. For example, show(etFirst, null) reveals a field with no hint.
     */
    void show(TextView v, String s) {
        v.setVisibility(View.VISIBLE);
        if (v instanceof EditText) {
            v.setHint(s);
        } else {
            v.setText(s);
        }
    }

    String text(TextView v) {
        return v.getText().toString();
    }

    void toast(String msg) {
        TGCustomToast.showInCenter(msg);
    }

    /**
     * Success means msg code "001", which shows msg; any other code shows the server's errMsg
     * instead. For example, a result with code "002" toasts its errMsg and returns false.
     */
    boolean ok(BaseResult result, String msg) {
        boolean ok = "001".equals(result.getMsgCode());
        toast(ok ? msg : result.getErrMsg());
        return ok;
    }

    /**
     * Subscribes right away and sends both outcomes to loaded or onError. A screen that loads more
     * than one kind of response must therefore tell them apart in loaded, as LoginActivity does
     * with instanceof.
     */
    void load(Observable<? extends BaseResult> o) {
        o.subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
            @Override
            public void onSuccessful(BaseResult r) {
                loaded(r);
            }

            @Override
            public void onFaild(String m) {
                onError(m);
            }
        }));
    }

    /**
     * Receives every successful response whatever its msg code, and subclasses check the code
     * themselves where it matters.
     */
    void loaded(BaseResult r) {
    }

    <T> void rows(List<T> items) {
        // Each call sets a new adapter, so a later call fully replaces the earlier list.
        CommonAdapter<T> a = new CommonAdapter<T>(this, R.layout.item_text, items) {
            @Override
            protected void convert(ViewHolder h, T t, int i) {
                h.setText(R.id.tv_text, row(t));
            }
        };
        a.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder h, int i) {
                // items is the list the adapter draws, so position i is the tapped item.
                clicked(items.get(i), i);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder h, int i) {
                return false;
            }
        });
        rvList.setAdapter(a);
    }

    /**
     * The default label assumes String items, and a subclass that lists beans must override it or
     * this cast throws.
     */
    String row(Object item) {
        return (String) item;
    }

    void clicked(Object item, int position) {
    }

    /**
     * Falls back to the literal "android" when the platform returns null for ANDROID_ID.
     */
    String deviceId() {
        String id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
        return id == null ? "android" : id;
    }
}
