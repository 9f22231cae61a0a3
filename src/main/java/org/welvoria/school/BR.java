/*
 * Holds 68 public int constants, one per property name, numbered 0 to 67 with no gaps and no
 * repeats. The names are listed in plain character-code order, so uppercase letters and
 * underscores sort before lowercase ones. That order is why mChatMessageAdapter comes before
 * masterAdapter. Since each constant is a static final int, its value is a compile-time constant
 * that other classes can use as a switch label.
 */
package org.welvoria.school;

public class BR {
  /**
   * _all takes 0 because its underscore (code 95) sorts before every lowercase letter. No other
   * constant here shares that value, since the rest run from 1 to 67.
   */
  public static final int _all = 0;

  public static final int allowClose = 1;

  public static final int allowedCalorie = 2;

  public static final int attachEnable = 3;

  public static final int birthDate = 4;

  public static final int caloriesBurned = 5;

  public static final int caloriesReceived = 6;

  public static final int checkedImage = 7;

  public static final int coinCount = 8;

  public static final int coinName = 9;

  public static final int comment = 10;

  public static final int cost = 11;

  public static final int endLoading = 12;

  public static final int extremelyObese = 13;

  public static final int factor = 14;

  public static final int factorsAdapter = 15;

  public static final int fetchResult = 16;

  public static final int file = 17;

  public static final int fileEnable = 18;

  public static final int formMakerAdapter = 19;

  public static final int height = 20;

  public static final int liked = 21;

  public static final int loading = 22;

  /**
   * Placed before masterAdapter because uppercase C (67) sorts below lowercase a (97), so it gets
   * 23 and masterAdapter gets 24.
   */
  public static final int mChatMessageAdapter = 23;

  public static final int masterAdapter = 24;

  public static final int message = 25;

  public static final int networkProblem = 26;

  public static final int newMessageCount = 27;

  public static final int noContent = 28;

  public static final int normal = 29;

  public static final int obese = 30;

  public static final int overweight = 31;

  public static final int pbLoading = 32;

  public static final int percentage = 33;

  public static final int photoEnable = 34;

  public static final int price = 35;

  public static final int product = 36;

  public static final int program = 37;

  public static final int questionTitle = 38;

  public static final int radioButton = 39;

  public static final int receiptCartAdapter = 40;

  public static final int reply = 41;

  public static final int request = 42;

  public static final int ribbonColor = 43;

  public static final int scorePayEnable = 44;

  /**
   * Follows scorePayEnable because uppercase P (80) sorts below the underscore (95).
   */
  public static final int score_name = 45;

  public static final int score_to_pay = 46;

  public static final int searchSelectAdapter = 47;

  public static final int sending = 48;

  public static final int shoppingAdapter = 49;

  public static final int showClose = 50;

  public static final int showNewMessageCnt = 51;

  public static final int showNewTvMessage = 52;

  public static final int showSendBtn = 53;

  public static final int student = 54;

  public static final int survey = 55;

  public static final int threeDaysAgo = 56;

  public static final int tile = 57;

  public static final int tileData = 58;

  public static final int today = 59;

  /**
   * Sits between today (59) and twoDaysAgo (61) because "tod" sorts before "tot", which sorts
   * before "tw".
   */
  public static final int total_score_to_money = 60;

  public static final int twoDaysAgo = 61;

  public static final int underweight = 62;

  public static final int usedCalorie = 63;

  public static final int videoEnable = 64;

  public static final int voiceEnable = 65;

  public static final int weight = 66;

  /**
   * The last and highest value, so the 68 constants cover 0 through 67.
   */
  public static final int yesterday = 67;
}
