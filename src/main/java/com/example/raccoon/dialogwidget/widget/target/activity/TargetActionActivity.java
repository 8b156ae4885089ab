/*
 * Reads a widget and a target item from the launching intent on an IO thread. Then, on the main
 * thread, it builds four bottom-sheet dialogs for adding a target, editing it, adding progress and
 * choosing an action, and shows only the action sheet. Click listeners defined elsewhere receive
 * this activity and reach its public dialog fields and data to switch between sheets. If loading
 * fails, an alert carrying the exception message is shown instead. validateInputs is the shared
 * check for the add and edit forms, and TargetLogAdapter lists the target's progress logs.
 */
package com.example.raccoon.dialogwidget.widget.target.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.bean.TargetData;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.TargetItemLog;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.SaveTargetListener;
import unnamed.AddProgressClickListener;
import unnamed.FinishOnDismissListener;
import unnamed.ToggleDialogListener;
import unnamed.TargetActionClickListener;
import unnamed.ActivityAlertBuilder;
import unnamed.EditTargetSubmitListener;
import unnamed.ShowLogsClickListener;
import unnamed.ClearProgressListener;
import unnamed.AddProgressListener;
import unnamed.CancelClickListener;
import unnamed.DeleteTargetClickListener;

public class TargetActionActivity extends AppBaseActivity {

    /**
     * The pattern puts the date and the time on two lines; it is static so the inner adapter can
     * format every row with one instance.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyy/MM/dd\nHH:mm");
    /**
     * widget, widgetFeature and targetItem stay null until the subscribe block in loadData assigns
     * them on the IO thread.
     */
    public AppWidget widget;

    public WidgetFeature widgetFeature;
    public TargetItem targetItem;
    /**
     * Receives the target item and its log list during loading, so getCurrentNum is ready before
     * onComplete builds the progress title.
     */
    public TargetData targetData = new TargetData();

    /**
     * Only actionDialog is shown by loadData; the other sheets are public so the listeners holding
     * this activity can show them later.
     */
    public BottomSheetDialog actionDialog;
    public BottomSheetDialog addDialog;
    public BottomSheetDialog editDialog;
    public BottomSheetDialog progressDialog;
    public BottomSheetDialog spareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_target_action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void loadData() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // A missing extra throws, and the exception message (a data-transfer error asking
                // the user to retry) reaches onError, so no dialog is built.
                widget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
                if (widget == null) throw new RuntimeException("数据传递过程异常，可尝试重新操作！");
                widgetFeature = widget.getWidgetFeature();

                targetItem = getIntent().getParcelableExtra("TARGET_ITEM_DATA");
                if (targetItem == null) throw new RuntimeException("数据传递过程异常，可尝试重新操作！");
                // The item is set before the log list is filled, and both finish on the IO thread
                // before onComplete on the main thread reads them.
                targetData.setTargetItem(targetItem);
                targetData.setTargetItemLogList();

                // Nothing is emitted through onNext; completion alone signals that the fields are
                // filled.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                // The alert shows the thrown message with an exit button, set through
                // setMessageAndFinish.
                ActivityAlertBuilder builder = new ActivityAlertBuilder(TargetActionActivity.this);
                builder.setTitle("提示");
                builder.setMessage(e.getMessage());
                builder.setMessageAndFinish("退出");
                builder.show();
            }

            // Runs on the main thread because of observeOn, which lets the views below be inflated
            // and shown safely.
            @Override
            public void onComplete() {
                // 添加目标/修改目标 的弹出视图
                addDialog = new BottomSheetDialog(TargetActionActivity.this);
                // The add and edit sheets inflate the same layout; the edit copy only relabels its
                // title and button and pre-fills the fields.
                View addView = View.inflate(TargetActionActivity.this, R.layout.view_target_add_edit, null);
                EditText etTitle = addView.findViewById(R.id.task_add_txt);
                EditText etTargetNum = addView.findViewById(R.id.task_add_target_num);
                EditText etUnit = addView.findViewById(R.id.task_add_unit);
                EditText etRemark = addView.findViewById(R.id.task_add_encourage);
                ((Button) addView.findViewById(R.id.dialog_button)).setOnClickListener(
                        new SaveTargetListener(
                                TargetActionActivity.this,
                                etTitle, etTargetNum, etUnit, etRemark));
                addDialog.setContentView(addView);
                // Each of the add, edit and progress sheets gets its own FinishOnDismissListener
                // bound to this activity, so dismissal is handled the same way for all of them.
                addDialog.setOnDismissListener(new FinishOnDismissListener(TargetActionActivity.this));

                // 修改目标的弹出视图
                editDialog = new BottomSheetDialog(TargetActionActivity.this);
                View editView2 = View.inflate(TargetActionActivity.this, R.layout.view_target_add_edit, null);
                ((TextView) editView2.findViewById(R.id.task_edit_title)).setText("修改目标");

                EditText etTitle2 = editView2.findViewById(R.id.task_add_txt);
                etTitle2.setText(targetItem.getTitle());
                EditText etTargetNum2 = editView2.findViewById(R.id.task_add_target_num);
                // Appending "" turns the number into text, because EditText.setText(int) would
                // treat an int as a string resource id.
                etTargetNum2.setText(targetItem.getTargetNum() + "");
                EditText etUnit2 = editView2.findViewById(R.id.task_add_unit);
                etUnit2.setText(targetItem.getUnit());
                EditText etRemark2 = editView2.findViewById(R.id.task_add_encourage);
                etRemark2.setText(targetItem.getEncourage());
                Button btn2 = editView2.findViewById(R.id.dialog_button);
                btn2.setText("修改");

                btn2.setOnClickListener(new EditTargetSubmitListener(
                        TargetActionActivity.this,
                        etTitle2, etTargetNum2, etUnit2, etRemark2));
                editDialog.setContentView(editView2);
                editDialog.setOnDismissListener(new FinishOnDismissListener(TargetActionActivity.this));


                // 显示添加目标进度的dialog
                progressDialog = new BottomSheetDialog(TargetActionActivity.this);
                View proView2 = View.inflate(TargetActionActivity.this, R.layout.view_target_progress, null);
                TextView pTip = proView2.findViewById(R.id.task_edit_title);
                // The count is formatted once here, for example "添加进度(3/10)" for 3 done out of a
                // goal of 10; nothing in this method updates it later.
                String tip = String.format("添加进度(%d/%d)",
                        targetData.getCurrentNum(), targetItem.getTargetNum());
                pTip.setText(tip);

                EditText etProgressDes = proView2.findViewById(R.id.task_add_progress_title);
                EditText etProgressNum = proView2.findViewById(R.id.task_add_target_num);
                EditText etProgressRemark = proView2.findViewById(R.id.task_add_progress_remark);
                ((Button) proView2.findViewById(R.id.dialog_button)).setOnClickListener(
                        new AddProgressListener(
                                TargetActionActivity.this,
                                etProgressDes, etProgressNum, etProgressRemark));
                progressDialog.setContentView(proView2);
                progressDialog.setOnDismissListener(new FinishOnDismissListener(TargetActionActivity.this));


                // 目标操作的弹窗
                actionDialog = new BottomSheetDialog(TargetActionActivity.this);
                // Because the sheet is not cancelable, back presses and taps outside it do not
                // dismiss it; only its buttons act.
                actionDialog.setCancelable(false);
                View actionView = View.inflate(TargetActionActivity.this, R.layout.view_target_item, null);
                ((TextView) actionView.findViewById(R.id.activity_title)).setText(
                        String.format("操作（目标：%s）", targetItem.getTitle()));
                ((Button) actionView.findViewById(R.id.dialog_button)).setOnClickListener(new TargetActionClickListener(TargetActionActivity.this));

                TextView statistics = actionView.findViewById(R.id.task_show_all);
                statistics.setOnClickListener(new ShowLogsClickListener(TargetActionActivity.this));
                TextView addProgress = actionView.findViewById(R.id.add_taskDate);
                addProgress.setOnClickListener(new AddProgressClickListener(TargetActionActivity.this));
                TextView clear = actionView.findViewById(R.id.clear_taskDate);
                clear.setOnClickListener(new ClearProgressListener(TargetActionActivity.this));
                TextView edit = actionView.findViewById(R.id.task_modify);
                edit.setOnClickListener(new ToggleDialogListener(TargetActionActivity.this));
                TextView del = actionView.findViewById(R.id.task_delTask);
                del.setOnClickListener(new DeleteTargetClickListener(TargetActionActivity.this));
                ((Button) actionView.findViewById(R.id.exit)).setOnClickListener(new CancelClickListener(TargetActionActivity.this));
                // An item with an empty guid keeps only the main button and the exit button, and
                // all five item-specific actions are hidden.
                if (TextUtils.isEmpty(targetItem.getGuid())) {
                    addProgress.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    del.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                    statistics.setVisibility(View.GONE);
                }

                actionDialog.setContentView(actionView);
                // The add, edit and progress sheets stay hidden until a listener shows them.
                actionDialog.show();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public void onBtnClick(View v) {

    }

    /**
     * Checks title, target amount and unit in that order, and stops at the first empty field with
     * a toast and false. Only emptiness is tested, so a non-numeric target amount passes. An empty
     * remark is filled with the default "加油！" inside the field itself, so a caller reading it
     * after a true result sees that text.
     */
    public static boolean validateInputs(TargetActionActivity targetActionActivity, EditText title, EditText targetNum,
                                         EditText unit, EditText encurage) {
        if (TextUtils.isEmpty(title.getText().toString())) {
            targetActionActivity.showToast("请输入标题");
            return false;

        } else if (TextUtils.isEmpty(targetNum.getText().toString())) {
            targetActionActivity.showToast("请输入目标量");
            return false;

        } else if (TextUtils.isEmpty(unit.getText().toString())) {
            targetActionActivity.showToast("请输入目标单位");
            return false;
        }

        if (TextUtils.isEmpty(encurage.getText().toString())) encurage.setText("加油！");
        return true;
    }

    /**
     * This is a non-static inner class because its field initialiser reads targetItem. The logs
     * are queried once when the adapter is built, so it must be built after loadData has set
     * targetItem; later changes are not picked up.
     */
    public class TargetLogAdapter extends BaseAdapter {
        public List<TargetItemLog> logs = TargetItemLog.queryTargetLogs(targetItem.getUid());

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int i) {
            return logs.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, so ids change whenever the query order changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, and any recycled view passed in is ignored.
            view = View.inflate(viewGroup.getContext(), R.layout.listview_item_task_show_all, null);
            TargetItemLog log = logs.get(i);
            TextView dateTV = view.findViewById(R.id.listview_show_all_tv);
            dateTV.setText(dateFormat.format(
                    new Date(log.getCreateTime())));

            TextView commentTV = view.findViewById(R.id.item_show_all_comment);
            commentTV.setText(log.getRemark());

            TextView numTV = view.findViewById(R.id.item_show_all_num);
            // The amount is prefixed with a plus sign, so an addNum of 5 shows as "+5".
            numTV.setText(new StringBuilder("+").append(log.getAddNum()).toString());
            return view;
        }
    }
}
