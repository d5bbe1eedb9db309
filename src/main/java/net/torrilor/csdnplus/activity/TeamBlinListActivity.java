package net.torrilor.csdnplus.activity;

/**
 * A team's blink list: the team page of TeamDetailActivity, opened with the team's "id".
 */
public class TeamBlinListActivity extends TeamDetailActivity {
}
