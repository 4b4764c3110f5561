/*
 * Checks user input (passwords, phone numbers, QQ numbers, emails, SMS captchas) against fixed
 * rules, in two styles. The EditText-based methods call setError on the field and carry on, so
 * several failing checks in one chain leave only the last message visible. The String-based
 * methods throw IllegalArgumentException carrying the message, so the first failing rule stops the
 * chain. Only the instance method isRightPhone(String) needs an object, because it passes the
 * Context given to the constructor to T.show.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText输入框合法性检测工具类
 */
public class RuleCheckUtils {
    // 匹配所有数字的问题
    private static final String MATCH_ALL_NUMBERS = "[0-9]*";
    // 匹配所有特殊字符的问题
    private static final String MATCH_ALL_SYMBOLS = "[^0-9^a-z^A-Z]*";
    // 匹配所有字母的问题
    private static final String MATCH_ALL_CHARACTERS = "[a-zA-Z]*";
    // 匹配6~20位的数字、字母、下划线
    private static final String MATCH_PASSWORD = "[0-9a-zA-Z_]{6,20}";
    /**
     * Needs 11 digits in total: a prefix of 13x, 145/147, 15x other than 154, 17x or 18x, then 8
     * digits, e.g. "13812345678" passes and "15412345678" fails.
     */
    private static final String MATCH_PHONE_REGEX = "((13[0-9])|(14[57])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
    /**
     * With Pattern.matches the whole string must be digits, and an empty string fails because "+"
     * needs at least one.
     */
    private static final String MATCH_NUMBER_REGEX = "\\d+";
    /**
     * Accepts 5 to 10 digits, e.g. "12345" passes and "1234" fails.
     */
    private static final String MATCH_QQ_REGEX = "^\\d{5,10}$";
    private static final String MATCH_EMAIL_REGEX = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * Matches exactly "HOT" or one uppercase letter, e.g. "B"; "AB" fails.
     */
    private static final String MATCH_GAME_GROUP = "(HOT|^[A-Z]$)";
    // 短信验证码长度为6位
    private static final int SMS_CAPTCHA_LEN = 6;
    /**
     * Only isRightPhone(String) reads this field.
     */
    private Context context;

    public RuleCheckUtils(Context ct) {
        this.context = ct;
    }

    /**
     * 检查ET输入框是否为空
     *
     * @param et 若输入框为空，让错误框提示错误信息
     * @return 若输入框为空，返回false；否则返回true
     */
    public static boolean checkEditTextEmpty(EditText et, String str) {
        // Sets the message on the field and returns false, so callers can both show the error and
        // branch on the result.
        if (TextUtils.isEmpty(et.getText().toString())) {
            setErrorMsg(et, str);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测用户密码的合法性
     * 1.密码不能为空
     * 2.6<=密码位数长度<=12
     * 3.密码不能全为同一个字符
     * 4.密码不能全为字母、全为数字或全为特殊字符
     */
    public void checkUserPassword(EditText et) {
        // All three checks always run and return nothing, so the field ends up showing only the
        // message of the last failing check. The length range here is 6 to 12, unlike the 6 to 20
        // of the String variant.
        checkEditTextEmpty(et, "密码不能为空");
        checkPasswordLength(et, "密码长度不正确");
        isAllCheck(et);
    }

    /**
     * 检测用户支付密码的合法性 密码为6~20位的数字、字母、下划线组合
     */
    public static void checkPayPassword(EditText et) {
        checkEditTextEmpty(et, "密码不能为空");
        // A fresh Pattern is compiled on each call; the string must be 6 to 20 letters, digits or
        // underscores.
        Pattern p = Pattern.compile(MATCH_PASSWORD);
        Matcher m = p.matcher(et.getText().toString());
        if (!m.matches()) {
            setErrorMsg(et, "密码格式不正确");
        }
        // Runs even when the format check failed, so its message can replace "密码格式不正确".
        isAllCheck(et);
    }

    /**
     * 简单密码检测
     */
    private static void isAllCheck(EditText et) {
        // All three patterns end in "*", so they also match an empty string. An empty field
        // therefore finishes with the message of isAllSymbols, the last call.
        isAllSame(et, "不能为一样的字符");
        // Later checks overwrite earlier messages: "aaaaaa" is first flagged as all-same, then
        // isAllCharacters replaces that with the letters message.
        isAllCharacters(et, "不能全为字母");
        isAllNumbers(et, "不能全为数字");
        // The negated class excludes digits, letters and '^', so "!@#$%&" matches.
        isAllSymbols(et, "不能全为字符");
    }

    /**
     * 密码长度为6~12
     */
    public static void checkPasswordLength(EditText et, String str) {
        String pass = et.getText().toString();
        // Bounds are inclusive: length 6 and 12 pass, "abc" (3) sets the error.
        if ((pass.length() < 6) || (pass.length() > 12)) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 不能全为字母密码
     */
    private static void isAllCharacters(EditText et, String str) {
        Pattern p = Pattern.compile(MATCH_ALL_CHARACTERS);
        Matcher m = p.matcher(et.getText().toString());
        if (m.matches()) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 不能全为数字密码
     */
    private static void isAllNumbers(EditText et, String str) {
        Pattern p = Pattern.compile(MATCH_ALL_NUMBERS);
        Matcher m = p.matcher(et.getText().toString());
        if (m.matches()) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 不能全为特殊字符密码
     */
    private static void isAllSymbols(EditText et, String str) {
        Pattern p = Pattern.compile(MATCH_ALL_SYMBOLS);
        Matcher m = p.matcher(et.getText().toString());
        if (m.matches()) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 不能全为同一个字符
     */
    private static void isAllSame(EditText et, String str) {
        String pass = et.getText().toString();
        // The return is needed because charAt(0) below would throw on an empty string.
        if (TextUtils.isEmpty(pass)) {
            return;
        }
        // Splits on the first character, quoted so that characters like '.' are not read as regex.
        // String.split drops trailing empty strings, so "aaaa" gives an empty array while "aab"
        // gives ["", "", "b"] of length 3.
        String[] result = pass.split(Pattern.quote("" + pass.charAt(0)));
        if (result.length == 0) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 检测用户密码的合法性(抛异常模式)
     * 1.密码不能为空
     * 2.6<=密码位数长度<=20
     * 3.密码不能全为同一个字符
     * 4.密码不能全为字母或全为数字
     */
    public static void checkUserPassword(String pwd, String errMsg) {
        // The checks run in order (empty, length 6 to 20, all-same, all-letters, all-digits), and
        // the first violation throws, so later checks are skipped.
        checkEditTextEmpty(pwd, errMsg);
        checkPasswordLength(pwd);
        isAllCheck(pwd);
    }

    private static void isAllCheck(String pwd) {
        // Must follow the length check, which rejects empty input; isAllSame(String) reads
        // charAt(0) without its own guard.
        isAllSame(pwd);
        isAllCharacters(pwd);
        matchNumberRegex(pwd);
    }

    public static void checkEditTextEmpty(String pwd, String errMsg) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(pwd)) {
            throw new IllegalArgumentException(errMsg);
        }
    }

    /**
     * 验证码长度检测
     */
    public static void checkEditTextLength(String code) {
        // Only the minimum is checked: "12345" passes and "123" throws.
        if (code.length() < 4) {
            throw new IllegalArgumentException("验证码长度为4位");
        }
    }

    /**
     * 登录密码长度检测(不少于6位)
     */
    public static void checkEditTextPwdLength(String pwd) {
        if (pwd.length() < 6) {
            throw new IllegalArgumentException("登录密码长度长度最少为6位");
        }
    }

    /**
     * 检测两次输入密码是否相同
     *
     * @param pwd         原密码
     * @param newpwdAgain 确认密码
     */
    public static void checkIsEqual(String pwd, String newpwdAgain) {
        // TextUtils.equals handles null, so two null values count as equal.
        if (!TextUtils.equals(newpwdAgain, pwd)) {
            throw new IllegalArgumentException("俩次输入的密码不相同，请核对后再次输入");
        }
    }

    /**
     * 密码长度为6~20
     */
    public static void checkPasswordLength(String pass) {
        if ((pass.length() < 6) || (pass.length() > 20)) {
            throw new IllegalArgumentException("密码位数一般为6~20位非中文字符");
        }
    }

    /**
     * 不能全为同一个字符
     */
    private static void isAllSame(String pass) {
        // Same split trick as the EditText variant, but it throws instead of setting an error:
        // "111111" throws.
        String[] result = pass.split(Pattern.quote("" + pass.charAt(0)));
        if (result.length == 0) {
            throw new IllegalArgumentException("密码过于简单,字符不能完全相同");
        }
    }

    /**
     * 不能全为字母密码
     */
    public static void isAllCharacters(String pwd) {
        Pattern p = Pattern.compile(MATCH_ALL_CHARACTERS);
        Matcher m = p.matcher(pwd);
        // The "*" also matches "", so calling this directly with an empty string throws the
        // all-letters message.
        if (m.matches()) {
            throw new IllegalArgumentException("密码过于简单,不能是纯英文的密码");
        }
    }

    /**
     * 不能全为数字密码
     */
    public static void matchNumberRegex(String pwd) {
        // "123456" throws, while "12345a" passes.
        if (Pattern.matches(MATCH_NUMBER_REGEX, pwd)) {
            throw new IllegalArgumentException("密码过于简单,不能是纯数字的密码");
        }
    }

    /**
     * 检测编辑框输入的QQ账号是否输入有误
     */
    public static void matchEditTextQQRegex(EditText et, String str) {
        if (!matchQQRegex(et.getText().toString())) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 检测编辑框输入的手机号是否输入有误
     */
    public static void matchEditTextPhoneRegex(EditText et, String str) {
        if (!matchPhoneRegex(et.getText().toString())) {
            setErrorMsg(et, str);
        }
    }

    /**
     * 检测游戏分组名称正确性
     */
    public static boolean matchGameGroup(String name) {
        return Pattern.matches(MATCH_GAME_GROUP, name);
    }

    /**
     * 检测QQ账号是否输入有误
     */
    public static boolean matchQQRegex(String qq) {
        return Pattern.matches(MATCH_QQ_REGEX, qq);
    }

    /**
     * 检测手机号格式是否正确
     */
    public static boolean matchPhoneRegex(String phonNum) {
        return Pattern.matches(MATCH_PHONE_REGEX, phonNum);
    }

    /**
     * check whether email's reliability
     */
    public static boolean matchEmailRegex(String email) {
        return Pattern.matches(MATCH_EMAIL_REGEX, email);
    }

    /**
     * compare whether two drawable are equal
     */
    public static boolean equals(Drawable drawable1, Drawable drawable2) {
        Drawable.ConstantState state1 = drawable1.getConstantState();
        Drawable.ConstantState state2 = drawable2.getConstantState();
        // Returns true when both Drawables report equal ConstantState objects, even if they are
        // distinct instances.
        return state1.equals(state2);
    }

    /**
     * set the error message for EditText
     */
    private static void setErrorMsg(EditText et, String errorMsg) {
        et.setError(errorMsg);
    }

    /**
     * check whether the passwords are same or not
     */
    public static boolean checkTwoPasswordEquals(EditText password1, EditText password2, String msg) {
        // On a mismatch the confirm field is cleared and focused before the message is set on it;
        // the first field is left as typed.
        if (!password1.getText().toString().equals(password2.getText().toString())) {
            password2.setText("");
            password2.requestFocus();
            setErrorMsg(password2, msg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测短信验证码是否合法
     */
    public static boolean isRightCaptcha(EditText et, String smsCaptcha) {
        // Only length is checked, not content: "12345" gets the length error and "1234567" returns
        // true.
        if (StringUtil.isEmpty(smsCaptcha)) {
            et.setError("请输入验证码");
        } else if (smsCaptcha.length() < SMS_CAPTCHA_LEN) {
            et.setError("验证码不能少于6位");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检测短信验证码是否合法（抛出异常模式 ）
     */
    public static void isRightCaptcha(String smsCaptcha) {
        // Throwing counterpart of the check above, with the same two messages and the same minimum
        // of SMS_CAPTCHA_LEN.
        if (StringUtil.isEmpty(smsCaptcha)) {
            throw new IllegalArgumentException("请输入验证码");
        } else if (smsCaptcha.length() < SMS_CAPTCHA_LEN) {
            throw new IllegalArgumentException("验证码不能少于6位");
        }
    }

    /**
     * 检测输入手机是否合法
     */
    public static boolean isRightPhone(EditText et, String mobileNum) {
        // Returns true only when the number is non-empty and matches MATCH_PHONE_REGEX; otherwise
        // the field gets one of two messages.
        if (StringUtil.isEmpty(mobileNum)) {
            et.setError("请输入手机号");
        } else if (!matchPhoneRegex(mobileNum)) {
            et.setError("手机号输入有误，请输入正确的11位手机号码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检测输入手机是否合法
     */
    public boolean isRightPhone(String mobileNum) {
        if (StringUtil.isEmpty(mobileNum)) {
            // Reports through a short Toast using the stored context instead of setting an error
            // on a field.
            T.show(context, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (!matchPhoneRegex(mobileNum)) {
            T.show(context, "手机号输入有误，请输入正确的11位手机号码", Toast.LENGTH_SHORT);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检测输入的QQ号码是否合法
     */
    public static boolean isRightQQ(EditText et, String qq) {
        // Same empty-then-format pattern as isRightPhone, using the 5 to 10 digit rule.
        if (StringUtil.isEmpty(qq)) {
            et.setError("请输入QQ号");
        } else if (!matchQQRegex(qq)) {
            et.setError("QQ号输入有误，请输入正确的QQ号码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检测输入的QQ号码是否合法
     */
    public static void isRightQQ(String qq) {
        // Throws with the same two messages that the EditText variant sets.
        if (StringUtil.isEmpty(qq)) {
            throw new IllegalArgumentException("请输入QQ号");
        } else if (!matchQQRegex(qq)) {
            throw new IllegalArgumentException("QQ号输入有误，请输入正确的QQ号码");
        }
    }

    /**
     * 检测输入邮箱是否合法
     */
    public static boolean isRightEmail(EditText et, String email) {
        if (StringUtil.isEmpty(email)) {
            et.setError("请输入email");
        } else if (!matchEmailRegex(email)) {
            et.setError("email输入有误，请输入正确的email");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检测输入邮箱是否合法
     */
    public static void isRightEmail(String email) {
        // Throws on empty input first, then on a failed match against MATCH_EMAIL_REGEX.
        if (StringUtil.isEmpty(email)) {
            throw new IllegalArgumentException("请输入email");
        } else if (!matchEmailRegex(email)) {
            throw new IllegalArgumentException("email输入有误，请输入正确的email");
        }
    }

    /**
     * 检测手机号及SMS验证码是否都合法
     */
    public static boolean isRightPhoneAndCaptcha(EditText et, EditText etc, String mobileNum, String smsCaptcha) {
        // "&&" short-circuits: when the phone number fails, the captcha is not checked and etc
        // gets no error.
        return isRightPhone(et, mobileNum) && isRightCaptcha(etc, smsCaptcha);
    }
}
