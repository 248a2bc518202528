/*
 * Drives a four-digit PIN pad that either sets a new passcode or checks one, depending on
 * Constant.isLockMode. Digit listeners such as KeySevenListener raise digitCount and then call
 * handleKey, which fills the box matching that count and acts once the fourth digit arrives. In
 * setting mode, two matching entries are saved under "_PinCode" in the default shared preferences
 * and the activity finishes with RESULT_OK. In lock mode, the entry is compared with the saved
 * value and the host is told on a match. Clearing goes through resetEntry, either at once or from
 * resetTask, which runs it 350 ms later.
 */
package app.pinlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lockscreen.ui.ActionClickListener;
import app.lockscreen.ui.BatteryOptimizationClickListener;
import app.lockscreen.ui.CancelClickListener;
import app.lockscreen.ui.DismissClickListener;
import app.lockscreen.ui.DispatchingClickListener;
import app.lockscreen.ui.FinishClickListener;
import app.lockscreen.ui.PageListener;
import app.lockscreen.ui.VisibilityClickListener;

import adcore.LoadFailure;
import ads.AdLoadListener;
import ads.FullScreenAd;
import com.google.android.gms.ads.AdRequest;

import com.velnelia.pistollockscreen.Constant;
import com.velnelia.pistollockscreen.PinLockScreenActivity.PagerListener;
import com.velnelia.pistollockscreen.R;

/**
 * Digit-entry page of the PIN lock screen: shows four number fields and the
 * 0-9 keypad plus the cancel button.
 */
public final class PinEntryView extends RelativeLayout {
    public static final int defaultValue = 0;

    public Context context;
    /**
     * Set only by the two-argument constructor; a matching PIN in lock mode calls onPinUnlocked on
     * it.
     */
    public PageListener host;
    /**
     * Filled in asynchronously by the load callback in initViews, and shown after a new passcode
     * is saved if it has loaded by then.
     */
    public FullScreenAd interstitialAd;

    public TextView passcodeLabel;
    public EditText digitBox1;
    public EditText digitBox2;
    public EditText digitBox3;
    public EditText digitBox4;

    public Handler handler;

    public String firstPasscode;
    /**
     * Shared with the key listeners, which raise it before calling handleKey; values 1 to 4 choose
     * the box for the digit, and any other value makes a digit press do nothing.
     */
    public int digitCount = 0;
    /**
     * 0 while waiting for the first entry of a new passcode, 1 while waiting for the confirming
     * entry; read only outside lock mode.
     */
    public int entryStep = 0;
    /**
     * Text that resetEntry writes to the label; while it is null, the label keeps its current
     * text.
     */
    public String message;


    /**
     * Runs resetEntry through DeferredAction mode 0, so the fourth digit stays visible for 350 ms
     * before the boxes empty.
     */
    public Runnable resetTask;

    public PinEntryView(Context context) {
        super(context);
        resetTask = new DeferredAction(0, this);
        // context must be assigned before initViews, which reads it to load the font and start the
        // ad load.
        this.context = context;
        initViews();
    }

    public PinEntryView(Context context, PagerListener pager) {
        super(context);
        resetTask = new DeferredAction(0, this);
        this.context = context;
        this.host = pager;
        initViews();
    }

    /**
     * Handles a key press: -2 clears all digits, -1 removes the last digit,
     * otherwise the digit is shown. Once four digits are in, either sets the
     * passcode (entered twice) or checks it against the saved one.
     */
    @SuppressLint("SetTextI18n")
    public void handleKey(int key) {
        // Clears the text of all four boxes but not their backgrounds; with digitCount now 0, the
        // digit switch below falls to its default and returns.
        if (key == -2) {
            digitBox1.setText("");
            digitBox2.setText("");
            digitBox3.setText("");
            digitBox4.setText("");
            digitCount = 0;
        }
        if (key == -1) {
            // The count is lowered once here and again inside the case, so the box cleared is the
            // one numbered by the lowered count: 4 becomes 3, box 3 is cleared, and the count ends
            // at 2.
            digitCount--;
            switch (digitCount) {
                case 1:
                    digitBox1.setText("");
                    digitBox1.setBackgroundResource(R.drawable.pin_step_off);
                    digitCount = 0;
                    break;
                case 2:
                    digitBox2.setText("");
                    digitBox2.setBackgroundResource(R.drawable.pin_step_off);
                    digitCount--;
                    break;
                case 3:
                    digitBox3.setText("");
                    digitBox3.setBackgroundResource(R.drawable.pin_step_off);
                    digitCount--;
                    break;
                case 4:
                    digitBox4.setText("");
                    digitBox4.setBackgroundResource(R.drawable.pin_step_off);
                    digitCount--;
                    break;
                default:
                    break;
            }
        } else {
            // The listener has already raised digitCount, so a count of 1 puts this digit in the
            // first box; counts above 4, such as presses made during the 350 ms wait, are ignored.
            switch (digitCount) {
                case 1:
                    digitBox1.setText(key + "");
                    digitBox1.setBackgroundResource(R.drawable.pin_step_on);
                    break;
                case 2:
                    digitBox2.setText(key + "");
                    digitBox2.setBackgroundResource(R.drawable.pin_step_on);
                    break;
                case 3:
                    digitBox3.setText(key + "");
                    digitBox3.setBackgroundResource(R.drawable.pin_step_on);
                    break;
                case 4:
                    digitBox4.setText(key + "");
                    digitBox4.setBackgroundResource(R.drawable.pin_step_on);
                    // Reads the passcode back from the boxes, so pressing 1, 2, 3 and 4 gives
                    // "1234".
                    String completePasscode = digitBox1.getText().toString() + digitBox2.getText().toString() + digitBox3.getText().toString() + digitBox4.getText().toString();
                    if (!Constant.isLockMode) {
                        switch (entryStep) {
                            case 0:
                                // First entry: keep it, let the delayed reset show the confirm
                                // prompt, and move to step 1.
                                firstPasscode = completePasscode;
                                message = "Enter Passcode Again";
                                handler = new Handler();
                                handler.postDelayed(resetTask, 350);
                                entryStep++;
                                return;
                            case 1:
                                // When the entries match, the code saves the passcode, reports
                                // RESULT_OK, cancels any reset still pending on the latest
                                // handler, and then finishes.
                                if (firstPasscode.equals(completePasscode)) {
                                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    edit.putString("_PinCode", completePasscode);
                                    edit.apply();
                                    ((Activity) context).setResult(Activity.RESULT_OK);
                                    if (handler != null) {
                                        handler.removeCallbacks(resetTask);
                                    }
                                    ((Activity) context).finish();
                                    if (interstitialAd != null) {
                                        interstitialAd.show((Activity)context);
                                    }
                                    return;
                                }
                                // On a mismatch, the delayed reset shows the error and entryStep
                                // returns to 0, so both entries must be typed again.
                                message = "Wrong passcode try again";
                                handler = new Handler();
                                handler.postDelayed(resetTask, 350);
                                entryStep = 0;
                                return;
                            default:
                                return;
                        }
                    }
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // While nothing has been saved yet, "1234" is the PIN that unlocks.
                    String savedPin = prefs.getString("_PinCode", "1234");
                    if (completePasscode.equals(savedPin)) {
                        ((PagerListener) host).onPinUnlocked();
                    } else {
                        // A wrong PIN clears the boxes at once, without the delay used in setting
                        // mode.
                        resetEntry();
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void initViews() {
        // Every findViewById below depends on the ids in this inflated keypad layout.
        addView(inflate(getContext(), R.layout.twelve_key_entry, null));
        passcodeLabel = findViewById(R.id.tv_passcode);
        digitBox1 = findViewById(R.id.password01);
        digitBox2 = findViewById(R.id.password02);
        digitBox3 = findViewById(R.id.password03);
        digitBox4 = findViewById(R.id.password04);
        TextView button1 = findViewById(R.id.one);
        TextView button2 = findViewById(R.id.two);
        TextView button3 = findViewById(R.id.three);
        TextView button4 = findViewById(R.id.four);
        TextView button5 = findViewById(R.id.five);
        TextView button6 = findViewById(R.id.six);
        TextView button7 = findViewById(R.id.seven);
        TextView button8 = findViewById(R.id.eight);
        TextView button9 = findViewById(R.id.nine);
        TextView button10 = findViewById(R.id.zero);
        TextView button11 = findViewById(R.id.cancel);
        // One asset font is shared by all keys and the label; digit keys use size 35, while cancel
        // and the label use 20.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-Thin.otf");
        button1.setTextSize(35);
        button1.setTypeface(font);
        button2.setTypeface(font);
        button2.setTextSize(35);
        button3.setTypeface(font);
        button3.setTextSize(35);
        button4.setTypeface(font);
        button4.setTextSize(35);
        button5.setTypeface(font);
        button5.setTextSize(35);
        button6.setTypeface(font);
        button6.setTextSize(35);
        button7.setTypeface(font);
        button7.setTextSize(35);
        button8.setTypeface(font);
        button8.setTextSize(35);
        button9.setTypeface(font);
        button9.setTextSize(35);
        button10.setTypeface(font);
        button10.setTextSize(35);
        button11.setTypeface(font);
        button11.setTextSize(20);
        passcodeLabel.setTypeface(font);
        passcodeLabel.setTextSize(20);
        // Keys one to six get listeners from app.lockscreen.ui; keys seven to zero get the digit
        // listeners in this package.
        button1.setOnClickListener(new DispatchingClickListener(this, 1));
        button2.setOnClickListener(new ActionClickListener(1, this));
        button3.setOnClickListener(new VisibilityClickListener(this, 1));
        button4.setOnClickListener(new BatteryOptimizationClickListener(this, 1));
        button5.setOnClickListener(new FinishClickListener(this, 1));
        button6.setOnClickListener(new DismissClickListener(1, this));
        button7.setOnClickListener(new KeySevenListener(this));
        button8.setOnClickListener(new KeyEightListener(this));
        button9.setOnClickListener(new KeyNineListener(this));
        button10.setOnClickListener(new KeyZeroListener(this));
        button11.setOnClickListener(new CancelClickListener(this, 1));
        if (!Constant.adsRemoved) {
            // Preload the interstitial shown once the passcode has been saved.
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            FullScreenAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest, new AdLoadListener() {
                @Override
                public void onLoaded(Object o) {
                    interstitialAd = (FullScreenAd) o;
                }
                @Override
                public void onLoadFailed(LoadFailure loadAdError) {
                    // After a failed load, interstitialAd is null, so the show call after saving
                    // is skipped.
                    interstitialAd = null;
                }
            });
        }
    }

    public void resetEntry() {
        // message stays null until handleKey sets it, so an early lock-mode reset leaves the
        // layout's label text in place.
        if (message != null) {
            passcodeLabel.setText(message);
        }
        digitBox1.setText("");
        digitBox1.setBackgroundResource(R.drawable.pin_step_off);
        digitBox2.setText("");
        digitBox2.setBackgroundResource(R.drawable.pin_step_off);
        digitBox3.setText("");
        digitBox3.setBackgroundResource(R.drawable.pin_step_off);
        digitBox4.setText("");
        digitBox4.setBackgroundResource(R.drawable.pin_step_off);
        // Resetting the count sends the next digit press to the first box again.
        digitCount = 0;
    }
}
