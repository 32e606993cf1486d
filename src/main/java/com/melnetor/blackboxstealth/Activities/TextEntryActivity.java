/*
 * Provides an on-screen keyboard screen that builds one line of text and returns it to the
 * activity that started it. The caller passes an optional heading and an IsEmail flag as intent
 * extras. SetupButtons reads those extras, binds every key to the layout and attaches the click
 * handlers. Letter, digit and symbol keys append through AddText, back-space trims through
 * BackSpace, and the lblEntry label holds the only copy of the text being typed. OK hands that
 * text back as the TextResult extra with RESULT_OK, while Cancel ends with RESULT_CANCELED and no
 * data.
 */
package com.melnetor.blackboxstealth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class TextEntryActivity extends FullScreenActivity
{
    /**
     * Digit keys, bound to their layout views in SetupButtons; each stays null until onCreate has
     * run that method.
     */
    Button btn0 = null;
    Button btn1 = null;
    Button btn2 = null;
    Button btn3 = null;
    Button btn4 = null;
    Button btn5 = null;
    Button btn6 = null;
    Button btn7 = null;
    Button btn8 = null;
    Button btn9 = null;

    /**
     * Letter keys; their handlers append upper-case characters only, so the entry never holds
     * lower-case letters.
     */
    Button btna = null;
    Button btnb = null;
    Button btnc = null;
    Button btnd = null;
    Button btne = null;
    Button btnf = null;
    Button btng = null;
    Button btnh = null;
    Button btni = null;
    Button btnj = null;
    Button btnk = null;
    Button btnl = null;
    Button btnm = null;
    Button btnn = null;
    Button btno = null;
    Button btnp = null;
    Button btnq = null;
    Button btnr = null;
    Button btns = null;
    Button btnt = null;
    Button btnu = null;
    Button btnv = null;
    Button btnw = null;
    Button btnx = null;
    Button btny = null;
    Button btnz = null;

    /**
     * Control and symbol keys; the five symbol keys (plus, dash, underscore, dot, at) are hidden
     * unless the caller asks for e-mail entry.
     */
    Button btnSpace = null;
    Button btnOk = null;
    Button btnCancel = null;
    Button btnBackSpace = null;
    Button btnPlus = null;
    Button btnDash = null;
    Button btnUnderscroll = null;
    Button btnDot = null;
    Button btnAt = null;

    /**
     * lblEntry doubles as the text buffer: AddText, BackSpace and ok all read its current text
     * rather than a separate string field.
     */
    TextView lblHeading = null;
    TextView lblEntry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before SetupButtons runs, because every findViewById call there
        // looks up views in this layout and would return null otherwise.
        setContentView(R.layout.activity_text_entry);
        SetupButtons();
    }

    /**
     * Binds all views, sets the translated OK and Cancel captions, reads the caller's extras and
     * wires each key. Every field the handlers use is assigned here, so the handlers depend on
     * this method having run first, which onCreate ensures.
     */
    public void SetupButtons()
    {
        lblHeading = (TextView)findViewById(R.id.lblTextEntryHeading);
        lblEntry = (TextView)findViewById(R.id.lblTextEntry);

        btn1 = (Button)findViewById(R.id.btnText1);
        btn2 = (Button)findViewById(R.id.btnText2);
        btn3 = (Button)findViewById(R.id.btnText3);
        btn4 = (Button)findViewById(R.id.btnText4);
        btn5 = (Button)findViewById(R.id.btnText5);
        btn6 = (Button)findViewById(R.id.btnText6);
        btn7 = (Button)findViewById(R.id.btnText7);
        btn8 = (Button)findViewById(R.id.btnText8);
        btn9 = (Button)findViewById(R.id.btnText9);
        btn0 = (Button)findViewById(R.id.btnText0);

        btnq = (Button)findViewById(R.id.btnTextQ);
        btnw = (Button)findViewById(R.id.btnTextW);
        btne = (Button)findViewById(R.id.btnTextE);
        btnr = (Button)findViewById(R.id.btnTextR);
        btnt = (Button)findViewById(R.id.btnTextT);
        btny = (Button)findViewById(R.id.btnTextY);
        btnu = (Button)findViewById(R.id.btnTextU);
        btni = (Button)findViewById(R.id.btnTextI);
        btno = (Button)findViewById(R.id.btnTextO);
        btnp = (Button)findViewById(R.id.btnTextP);

        btna = (Button)findViewById(R.id.btnTextA);
        btns = (Button)findViewById(R.id.btnTextS);
        btnd = (Button)findViewById(R.id.btnTextD);
        btnf = (Button)findViewById(R.id.btnTextF);
        btng = (Button)findViewById(R.id.btnTextG);
        btnh = (Button)findViewById(R.id.btnTextH);
        btnj = (Button)findViewById(R.id.btnTextJ);
        btnk = (Button)findViewById(R.id.btnTextK);
        btnl = (Button)findViewById(R.id.btnTextL);

        btnz = (Button)findViewById(R.id.btnTextZ);
        btnx = (Button)findViewById(R.id.btnTextX);
        btnc = (Button)findViewById(R.id.btnTextC);
        btnv = (Button)findViewById(R.id.btnTextV);
        btnb = (Button)findViewById(R.id.btnTextB);
        btnn = (Button)findViewById(R.id.btnTextN);
        btnm = (Button)findViewById(R.id.btnTextM);

        btnBackSpace = (Button)findViewById(R.id.btnTextBackSpace);
        btnCancel = (Button)findViewById(R.id.btnTextCancel);
        btnSpace = (Button)findViewById(R.id.btnTextSpace);
        btnOk = (Button)findViewById(R.id.btnTextOK);

        btnPlus = (Button)findViewById(R.id.btnTextPlus);
        btnDash = (Button)findViewById(R.id.btnTextDash);
        btnUnderscroll = (Button)findViewById(R.id.btnTextUnderScroll);
        btnDot = (Button)findViewById(R.id.btnTextdot);
        btnAt = (Button)findViewById(R.id.btnTextAT);

        // Set translated button text.
        btnOk.setText(Translation.GetPhrase(20));
        btnCancel.setText(Translation.GetPhrase(21));

        Intent thisInt = getIntent();
        String Heading = thisInt.getStringExtra("TextHeading");

        // A null heading, meaning the caller sent no TextHeading extra, leaves whatever text the
        // layout gives the heading label.
        if (Heading != null)
        {
            lblHeading.setText(Heading);
        }

        // getBooleanExtra falls back to false, so a caller that omits IsEmail gets the plain
        // keyboard without symbol keys.
        Boolean IsEmail = thisInt.getBooleanExtra("IsEmail", false);

        if (!IsEmail)
        {
            // INVISIBLE rather than GONE keeps the hidden keys' space in the layout, so the
            // remaining keys do not shift position.
            btnPlus.setVisibility(View.INVISIBLE);
            btnDash.setVisibility(View.INVISIBLE);
            btnDot.setVisibility(View.INVISIBLE);
            btnUnderscroll.setVisibility(View.INVISIBLE);
            btnAt.setVisibility(View.INVISIBLE);
        }

        // Setup onclick events
        btn1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each digit and letter handler appends one fixed character through AddText; for
                // the letters it is the upper-case form of the key's name.
                AddText("1");
            }
        });

        btn2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("2");
            }
        });

        btn3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("3");
            }
        });

        btn4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("4");
            }
        });

        btn5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("5");
            }
        });

        btn6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("6");
            }
        });

        btn7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("7");
            }
        });

        btn8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("8");
            }
        });

        btn9.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("9");
            }
        });

        btn0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("0");
            }
        });

        btnq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("Q");
            }
        });

        btnw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("W");
            }
        });

        btne.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("E");
            }
        });

        btnr.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("R");
            }
        });

        btnt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("T");
            }
        });

        btny.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("Y");
            }
        });

        btnu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("U");
            }
        });

        btni.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("I");
            }
        });

        btno.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("O");
            }
        });

        btnp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("P");
            }
        });

        btna.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("A");
            }
        });

        btns.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("S");
            }
        });

        btnd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("D");
            }
        });

        btnf.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("F");
            }
        });

        btng.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("G");
            }
        });

        btnh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("H");
            }
        });

        btnj.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("J");
            }
        });

        btnk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("K");
            }
        });

        btnl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("L");
            }
        });

        btnz.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("Z");
            }
        });

        btnx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("X");
            }
        });

        btnc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("C");
            }
        });

        btnv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("V");
            }
        });

        btnb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("B");
            }
        });

        btnn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("N");
            }
        });

        btnm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("M");
            }
        });

        btnAt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only one @ can be typed: a press is ignored while the entry already contains
                // one, e.g. "AB@C" stays unchanged. No other key adds @.
                if (!lblEntry.getText().toString().contains("@"))
                {
                    AddText("@");
                }
            }
        });

        btnUnderscroll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("_");
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("+");
            }
        });

        btnDash.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText("-");
            }
        });

        btnDot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddText(".");
            }
        });

        // Back space and space Buttons
        btnBackSpace.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackSpace();
            }
        });

        btnSpace.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Space is wired in both modes, so entries in e-mail mode can still contain
                // spaces.
                AddText(" ");
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ok validates first, so this press may leave the screen open with a message
                // instead of closing it.
                ok();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Cancel();
            }
        });
    }


    /**
     * Appends txt to the displayed text; getText returns a CharSequence that string concatenation
     * converts, so "AB" plus "C" becomes "ABC". No length limit is applied.
     */
    void AddText(String txt)
    {
        lblEntry.setText(lblEntry.getText() + txt);
    }


    void BackSpace()
    {
        String txt = lblEntry.getText().toString();

        // An empty entry is left as is, which avoids substring(0, -1) throwing; otherwise the last
        // character is dropped, e.g. "ABC" becomes "AB".
        if (txt.length() > 0)
        {
            txt = txt.substring(0, txt.length() - 1);
            lblEntry.setText(txt);
        }
    }

    /**
     * Rejects an empty entry with a message and keeps the activity open. A lone space counts as a
     * value, because the check compares against the empty string without trimming.
     */
    void ok()
    {
        if (lblEntry.getText().toString().equals(""))
        {
            msgHelper.ShowOkMessage("Please enter a value.", this);
        }
        else
        {
            // Return the value to calling page.
            Intent resultData = new Intent();
            resultData.putExtra("TextResult", lblEntry.getText().toString());
            // setResult must come before finish so the caller's onActivityResult receives
            // RESULT_OK together with the TextResult extra.
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    /**
     * Ends without a result intent, so the caller gets RESULT_CANCELED and no TextResult extra;
     * the typed text is discarded.
     */
    void Cancel()
    {
        setResult(RESULT_CANCELED);
        finish();
    }
}
