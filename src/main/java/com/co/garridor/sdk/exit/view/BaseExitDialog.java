/*
 * Builds the base exit dialog and hands four steps to subclasses: loading the ad, filling the
 * content, handling a button tap and cleaning up. onCreate picks image or text buttons and title
 * handling from the theme and orientation, then setupLayout passes a new vertical body to
 * fillContent and shows whatever contentLayout holds. loadAd runs when the window attaches, and
 * release plus clearing contentLayout run when it detaches. Both buttons send their tag through
 * one shared listener to onButtonClick, and dismissWithReason lets the dialog listener hear only
 * the first close reason.
 */
package com.co.garridor.sdk.exit.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.co.garridor.sdk.api.GarriDor;
import com.co.garridor.sdk.banner.view.web.WebAdView;
import com.co.garridor.sdk.common.view.ButtonDrawableFactory;
import com.co.garridor.sdk.model.AdBasicDTO;
import com.co.garridor.sdk.util.CommonUtil;
import com.co.garridor.sdk.util.ImageLoader;
import com.co.garridor.sdk.util.Logger;

public abstract class BaseExitDialog extends Dialog {

    // 종료 다이얼 로그 닫기 종류
    protected final String OK_TAG = "okbtn";            // ok버튼을 누른 경우
    protected final String CANCEL_TAG = "cancelbtn";    // cancel버튼을 누른 경우

    // 공통 UI 관련 멤버변수
    protected Context context;
    /**
     * screenHeight is derived from screenWidth at a 16:9 ratio in onCreate, e.g. a width of 1080
     * gives 1080 / 16 * 9 = 607.5.
     */
    protected float screenWidth, screenHeight;
    protected int orientation;
    protected int adId;
    protected RelativeLayout rootLayout;
    protected AdBasicDTO adInfo;
    protected int dialogType;
    protected int themeId;
    protected LinearLayout contentLayout;
    protected WebAdView webAdView;
    /**
     * Set in onCreate and read by createButton, so buttons built before onCreate always take the
     * text-button branch.
     */
    protected boolean useCustomButtons = false;
    /**
     * True only when custom buttons are used and CommonUtil.showsCustomTitle accepts the
     * orientation; setupTitle reads it to decide whether to add the custom message row.
     */
    private boolean titleVisible = false;
    private GarriDor.GarriDorDialogListener dialogListener;
    /**
     * Once set by dismissWithReason it is never cleared, so one dialog instance reports at most
     * one close reason.
     */
    private boolean ignoreDismiss = false;

    /**
     * themeId goes both to the Dialog superclass and to a field, because onCreate, onStart and
     * setupTitle compare it against platform theme ids.
     */
    public BaseExitDialog(Context context, AdBasicDTO adInfo, int dialogType, int themeId, int adId) {
        super(context, themeId);
        Logger.debug("Dialog Create");
        this.themeId = themeId;
        this.context = context;
        this.dialogType = dialogType;
        this.adInfo = adInfo;
        this.adId = adId;
        // 백버튼으로 닫히지 않도록 설정
        setCancelable(false);
    }

    /**
     * Subclass hooks: loadAd runs on window attach, fillContent runs inside setupLayout during
     * onCreate, onButtonClick receives OK_TAG or CANCEL_TAG, and release runs on window detach.
     */
    abstract protected void loadAd();
    abstract protected void release();
    abstract protected void fillContent(LinearLayout linearLayout);
    abstract protected void onButtonClick(String tag);

    public void setDialogListener(GarriDor.GarriDorDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("onAttachedToWindow");

        // Attach follows onCreate, so the views that fillContent built already exist when loadAd
        // starts.
        loadAd();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("onDetachedFromWindow");
        // Any exception from release or from clearing the views is swallowed, so detach always
        // finishes without reporting a close reason.
        try {
            release();

            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }

        } catch (Exception e) {}
    }

    /**
     * UI 셋업
     * {@link #setupLayout()}
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("dialog create");
        try {
            // parseInt("12") is always 12, so only a theme other than Theme_Material_Light_Dialog
            // decides whether image buttons are used.
            useCustomButtons = Integer.parseInt("12") >= 8 && themeId != android.R.style.Theme_Material_Light_Dialog;
            orientation = CommonUtil.getOrientation(context);
            screenWidth = CommonUtil.getScreenWidth(context);
            // The height ignores the real screen height and follows the width, which keeps ad
            // content at 16:9.
            screenHeight = (screenWidth / 16) * 9;

            Logger.info("sdk version : 12");

            // requestWindowFeature has to come before setContentView, which is why both title
            // decisions run here, before setupLayout.
            if (useCustomButtons == true) { // 커스텀 버튼을 사용하는 경우
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                // 커스텀 버튼일 때만 title 텍스트를 띄우게 한다.
                if(CommonUtil.showsCustomTitle(orientation)) {
                    titleVisible = true;
                }
            }
            else {
                if (CommonUtil.hidesSystemTitle(orientation)) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
            }

            // A failure anywhere in this setup lands in the catch below, which reports reason 101
            // before closing.
            setupLayout();

        } catch (Exception e) {
            Logger.exception(e);
            // The reason is recorded first, so a later dismissWithReason call from the closing
            // path cannot replace 101.
            dismissWithReason(101);
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {

            // 해당 테마인 경우 창 배경 지정
            if (themeId == android.R.style.Theme_Dialog) {
                    // Only Theme_Dialog gets an explicit white window background; every other
                    // theme keeps its own.
                    getWindow().setBackgroundDrawableResource(android.R.color.white);
            }

            // 다이얼로그 내용 배경색을 진한 회색으로 지정
            if (Integer.parseInt("12") >= 8) {
                // This reduces to: below LOLLIPOP, or any theme but Theme_Material_Light_Dialog. If
                // fillContent left contentLayout null, the catch below closes the dialog with 101.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && themeId != android.R.style.Theme_Material_Light_Dialog)) {
                    contentLayout.setBackgroundColor(Color.DKGRAY);
                }
            }

        } catch (Exception e) {
            Logger.exception(e);
            dismissWithReason(101);
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, whatever the close reason, and passes the ad id with the context.
        CommonUtil.onDialogStop(context, adId);
    }

    /**
     * {@link #fillContent(LinearLayout)}
     * {@link #dismissWithReason(int)}
     */
    protected void setupLayout() {
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        Logger.info("dialogViewType : "+getTypeName(dialogType));

        // rootLayout 생성
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(rootParams);

        // The body built here is only an argument; setContentView below shows the contentLayout
        // field, so the subclass decides the dialog content by assigning that field inside
        // fillContent.
        fillContent(createBodyLayout());

        setContentView(contentLayout);
    }

    /**
     * 본문용 세로 LinearLayout 생성
     * {@link #fillContent(LinearLayout)}
     * {@link #setupLayout()}
     */
    protected LinearLayout createBodyLayout() {

        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return bodyLayout;
    }

    /**
     * Builds the text-button row; createButton picks text colors from the labels "종료" and "취소".
     * The cancel button is added first, so it sits on the left.
     */
    protected LinearLayout createTextButtonLayout() {
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);    // 버튼 레이아웃
        buttonLayoutParams.setMargins(0, 0, 0, 0);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        Button yesBtn = createButton("종료");
        Button noBtn = createButton("취소");
        yesBtn.setTag(OK_TAG);
        yesBtn.setOnClickListener(buttonClickListener);
        noBtn.setTag(CANCEL_TAG);
        noBtn.setOnClickListener(buttonClickListener);

        buttonLayout.addView(noBtn);
        buttonLayout.addView(yesBtn);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        return buttonLayout;
    }

    /**
     * Builds the image-button row, 44dp tall with 2dp margins on every side; the two names are
     * image file names handed to ImageLoader.loadBitmap.
     */
    protected LinearLayout createImageButtonLayout() {
        LinearLayout buttonLayout = new LinearLayout(context);
        int margin = CommonUtil.dpToPx(context, 2);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, 44));    // 버튼 레이아웃
        buttonLayoutParams.setMargins(margin, margin, margin, margin);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        Button yesBtn = createButton("btn_finish.png");
        Button noBtn = createButton("btn_cancel.png");
        yesBtn.setTag(OK_TAG);
        yesBtn.setOnClickListener(buttonClickListener);
        noBtn.setTag(CANCEL_TAG);
        noBtn.setOnClickListener(buttonClickListener);

        buttonLayout.addView(noBtn);
        buttonLayout.addView(yesBtn);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        return buttonLayout;
    }

    /**
     * 커스텀 타이틀 추가 및 시스템 타이틀 텍스트 스타일 지정
     * {@link #createMessageView()}
     */
    protected void setupTitle(LinearLayout linearLayout) {

        // 종료 광고 전용 커스텀 타이틀 텍스트
        if (titleVisible == true) {
            // The custom message row is added to the caller's layout ahead of anything the caller
            // adds after this call.
            linearLayout.addView(createMessageView());
        }

        // The system title view is null-checked because the window may have no title after
        // FEATURE_NO_TITLE was requested.
        TextView title = findViewById(android.R.id.title);
        if(title != null) {
            title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                int paddingSize = CommonUtil.dpToPx(context, 20);
                int textColor = Color.WHITE;
                // On LOLLIPOP and later, Theme_Material_Light_Dialog gets black title text and every
                // other theme gets white.
                if (themeId == android.R.style.Theme_Material_Light_Dialog) {
                    textColor = Color.BLACK;
                }
                title.setTextColor(textColor);
                title.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            }else {
                // Below LOLLIPOP the title gets a fixed color and no extra padding.
                title.setTextColor(Color.parseColor("#33b5e5"));
            }
        }
    }

    // 커스텀 타이틀 텍스트 레이아웃
    private LinearLayout createMessageView() {
        // The row height matches the 44dp image-button height, and the text area gets a 25dp left
        // inset.
        int paddingSize = CommonUtil.dpToPx(context, 25);
        int btnHeight = CommonUtil.dpToPx(context, 44);
        String msg = "종료 하시겠습니까?";

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewParams.weight = 11f;

        LinearLayout textViewLayout = new LinearLayout(context);
        textViewLayout.setLayoutParams(textViewParams);
        textViewLayout.setPadding(paddingSize, 0, 0, 0);

        TextView dialogMsgText = new TextView(context);
        dialogMsgText.setTextColor(Color.rgb(204, 204, 204));
        dialogMsgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dialogMsgText.setGravity(Gravity.CENTER_VERTICAL);
        dialogMsgText.setText(msg);

        textViewLayout.addView(dialogMsgText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(textViewLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnHeight));

        return linearLayout;
    }

    /**
     * 커스텀 버튼이면 이미지 버튼, 아니면 텍스트 버튼 생성
     * {@link #buttonClickListener}
     */
    @SuppressLint("NewApi")
    private Button createButton(String text) {
        // Weight 1 on every button makes the two buttons in a row share its width equally.
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // In custom mode the argument is an image file name and not a label; the bitmap becomes
        // the button background and no text is set.
        if (useCustomButtons == true) {
            Bitmap buttonBitmap = ImageLoader.loadBitmap(text);
            BitmapDrawable draw = new BitmapDrawable(context.getResources(), buttonBitmap);

            // JELLY_BEAN 이상은 setBackground 사용
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(draw);
            } else {
                button.setBackgroundDrawable(draw);
            }

        } else {
            button.setText(text);
            try {
                button.setTextColor(Color.BLACK);
            } catch (Exception e) {
                Logger.exception(e);
            }

            // On LOLLIPOP and later the cancel label, the exit label and any other label each get
            // their own color, over a transparent background that turns gray while pressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    if(text.equals("취소")) {
                        button.setTextColor(Color.parseColor("#CF4B4F"));
                    }
                    else if (text.equals("종료")) {
                        button.setTextColor(Color.parseColor("#6E6E6E"));
                    }
                    else {
                        button.setTextColor(Color.parseColor("#2962FF"));
                    }

                } catch (Exception e) {
                    Logger.exception(e);
                }

                // pressed 상태 배경
                button.setBackground(ButtonDrawableFactory.createPressedDrawable(Color.TRANSPARENT, Color.GRAY));

            } else {
                // Below LOLLIPOP every text button has black text on white, turning gray while
                // pressed.
                try {
                    button.setTextColor(Color.BLACK);
                } catch (Exception e) {
                    Logger.exception(e);
                }

                // pressed 상태 배경
                StateListDrawable stateListDrawable = ButtonDrawableFactory.createPressedDrawable(Color.WHITE, Color.GRAY);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(stateListDrawable);
                } else {
                    button.setBackgroundDrawable(stateListDrawable);
                }
            }
        }
        return button;
    }

    // 종료 버튼, 취소 버튼 클릭 리스너
    protected View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A clicked view whose tag is not a String throws here; the catch only logs it, so
                // no reason is reported.
                String text = (String) v.getTag();
                onButtonClick(text);
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    };

    // 한 번만 닫힘 사유를 전달한다
    protected synchronized void dismissWithReason(int dismissReason) {
        Logger.info("isIgnore : "+ignoreDismiss);
        if(ignoreDismiss == false) {
            ignoreDismiss = true;
            notifyDismissed(dismissReason);
        }
    }

    protected void notifyDismissed(int dismissReason) {
        // With no listener set the reason is dropped, yet ignoreDismiss is already true, so
        // setting a listener afterwards cannot receive it.
        if (dialogListener != null) {
            dialogListener.onDismissSelectedButton(dismissReason);
        }
    }

    /**
     * Used only for the log line in setupLayout; types 2 and 3 share a name, and every other
     * number, including 4, maps to "ERROR".
     */
    protected String getTypeName(int typeNumber) {
        String typeName = "";
        switch (typeNumber) {
            case 1:
                typeName = "TYPE_EXITDIALOG";
                break;
            case 2:
            case 3:
                typeName = "TYPE_EXTERNAL_WEB_AD";
                break;
            case 5:
                typeName = "TYPE_VIDEO";
                break;
            default:
                typeName = "ERROR";
                break;
        }

        return typeName;
    }
}
