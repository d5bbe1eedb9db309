package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.blin.TeamBlinkFragment;

/**
 * A team's blink list, its members' page, opened with the team's "id": hosts TeamBlinkFragment, which reads
 * the id from its arguments. Its title bar's button opens the team's options with the same extras.
 */
public class TeamBlinListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TeamBlinkFragment fragment = new TeamBlinkFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        findViewById(R.id.tv_option).setOnClickListener(v -> startActivity(new Intent(this, TeamOptionActivity.class).putExtras(getIntent())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_blin_list;
    }
}
