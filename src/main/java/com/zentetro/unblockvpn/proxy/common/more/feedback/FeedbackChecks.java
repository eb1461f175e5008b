/*
 * Static helpers for a one-second submit cooldown and a case-insensitive code comparison.
 */
package com.zentetro.unblockvpn.proxy.common.more.feedback;

import java.util.Date;

public class FeedbackChecks {

  public static boolean isCooldownElapsed(Long lastSubmitTime) {
    if (lastSubmitTime == null) {
      return true;
    } else if ((new Date().getTime() - lastSubmitTime) > 1000L) {
      return true;
    }
    return false;
  }

  public static boolean isCodeMatch(String input, String verifyCodeValue) {
    if (!input.toLowerCase().equals(verifyCodeValue.toLowerCase())) {
      return false;
    }
    return true;
  }
}
