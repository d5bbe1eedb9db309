/*
 * Shows a code snippet from the launching Intent in a themed CodeView after stripping
 * triple-backtick markers. onCreate records a page trace, reads the extra, applies the theme, then
 * renders. Tapping the title bar closes the screen and reports the click.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.os.Bundle;
import android.view.View;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import thereisnospon.codeview.CodeView;
import thereisnospon.codeview.CodeViewTheme;

public class CodePreActivity extends BaseActivity {


  CodeView codeview;
  View layout_title;

  @Override
  public int getLayoutId() {
    return R.layout.activity_code_pre;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    current = new PageTrace("chat.code");

    layout_title = findViewById(R.id.layout_title);

    codeview = findViewById(R.id.codeview);
    // The caller must supply this extra: a null value would throw at the replace call below.
    String content = getIntent().getStringExtra("codeviewcontent");
    String codeViewContent = content;
    codeview.setTheme(CodeViewTheme.DEFAULT).fillColor();

    // String.replace removes every occurrence, e.g. "```\nint a;\n```" becomes "\nint a;\n".
    codeViewContent = codeViewContent.replace("```", "").replace("```", "");

    codeview.showCode(codeViewContent);


    //监听标题事件
    findViewById(R.id.layout_title).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // finish only schedules the close, so the tracking call below still runs.
        finish();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
  }
}
