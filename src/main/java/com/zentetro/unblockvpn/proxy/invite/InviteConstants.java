/*
 * Gathers the string keys and ids of the invite feature in one place. Every key starts with
 * sp_key_invite_ except the three friend-count ids. Those ids are reused to build their own
 * prefixed keys, so a name change in one spot carries through.
 */
package com.zentetro.unblockvpn.proxy.invite;

public class InviteConstants {
  public static final String CURRENT_CREDITS_COUNT = "sp_key_invite_current_count_credits";

  public static final String CURRENT_USERS_COUNT = "sp_key_invite_current_count_users";

  public static final String CURRENT_INFO_RESPONSE = "sp_key_invite_current_info_response";

  public static final String CURRENT_CONFIG_RESPONSE = "sp_key_invite_current_config_response";

  public static final String LAST_REQUEST_CONFIG_TS = "sp_key_invite_last_request_config_ts";

  public static final String INSTALL_REWARD_INVITED_FINISH = "sp_key_invite_install_reward_invited_finish";

  /**
   * Bare ids for the 3, 5 and 10 friend milestones. The SP_ forms below prefix them, so
   * SP_INVITE_3_FRIENDS is sp_key_invite_invite_3_friends.
   */
  public static final String INVITE_3_FRIENDS = "invite_3_friends";
  public static final String INVITE_5_FRIENDS = "invite_5_friends";
  public static final String INVITE_10_FRIENDS = "invite_10_friends";

  public static final String SP_INVITE_3_FRIENDS = "sp_key_invite_" + INVITE_3_FRIENDS;
  public static final String SP_INVITE_5_FRIENDS = "sp_key_invite_" + INVITE_5_FRIENDS;
  public static final String SP_INVITE_10_FRIENDS = "sp_key_invite_" + INVITE_10_FRIENDS;

  public static final String INSTALL_BY_INVITE_CODE = "sp_key_invite_install_by_invite_code";

  public static final String INVITE_REMAIN_LAST_SHOW_TS = "sp_key_invite_invite_remain_last_show_ts";

  public static final String INVITE_PAGE_LAST_SHOW_TS = "sp_key_invite_invite_page_last_show_ts";
}
