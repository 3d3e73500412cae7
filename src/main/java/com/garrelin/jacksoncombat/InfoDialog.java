/*
 * Shows a dialog with no title on a transparent background, holding a result line and two text
 * lines that callers fill through the setters. The OK button dismisses it, while the back key is
 * ignored because onBackPressed does not call the Dialog default.
 */
package com.garrelin.jacksoncombat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garrelin.mario.adventure.superjump.R;

public class InfoDialog extends Dialog {
    TextView firstLine;
    TextView secondLine;
    TextView resultLine;
    
    public InfoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        // setContentView must come before the lookups below, or they find no views.
        setContentView(R.layout.info_dialog);
        getWindow().setBackgroundDrawable(
            new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        firstLine = findViewById(R.id.ID_infodgl_tv_02);
        secondLine = findViewById(R.id.ID_infodgl_tv_03);
        resultLine = findViewById(R.id.ID_infodgl_tv_00);

        Button okButton = findViewById(R.id.ID_infodgl_bt_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    
    public void setFirstLine(String s) {
        firstLine.setText(s);
    }
    
    public void showResult(boolean success) {
        // true shows the success string and false the failure string, both from resources.
        if (success)
            resultLine.setText(R.string.info_Success);
        else resultLine.setText(R.string.info_Fail);   
    }
    
    public void setSecondLine(String s) {
        secondLine.setText(s);
    }
    
    @Override
    public void onBackPressed() {

    }
}
