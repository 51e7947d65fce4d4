/*
 * Declares a field annotation that Saripaar checks through VerificationRule: types picks one
 * check, message is reported when the value is empty and message2 when it has content but fails
 * the format test. isValid clears currentMessage, runs the chosen check, and that check stores the
 * failing text, which getMessage then returns, so getMessage reflects only the latest isValid
 * call. In each check that looks for emptiness, CommonUtil.judgeNull passing leads to the format
 * test and failing it is the empty case.
 */
package com.syrelia.lmj.saripaar;

import android.content.Context;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.mobsandgeeks.saripaar.annotation.ValidateUsing;
import com.syrelia.lmj.utils.CommonUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证规则判断
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@ValidateUsing(Verification.VerificationRule.class)
public @interface Verification {
    VerificationType types() default VerificationType.text;//监听类型

    int messageResId() default -1;

    String message() default "数据为空";//为空提示语

    String message2() default "格式错误";//格式错误提示语

    int sequence() default -1;//监听顺序

    /**
     * Consulted only by the companyTel, email, name, phone and handPhone checks; the idCard,
     * bankCard and text checks reject an empty value whatever this says.
     */
    boolean isNull() default false;//为空时是否通过

    /**
     * Plays for password the role isNull plays elsewhere, and it is the only flag the password
     * check reads.
     */
    boolean isEmpty() default false;//密码为空时是否通过

    /**
     * Saripaar builds this rule from the annotation, available as mRuleAnnotation, and passes the
     * field's text to isValid as a String.
     */
    class VerificationRule extends AnnotationRule<Verification, String> {
        private String currentMessage;

        protected VerificationRule(Verification ruleAnnotation) {
            super(ruleAnnotation);
        }

        @Override
        public boolean isValid(String s) {
            // Cleared first so that a pass, or a type reaching the default branch, leaves
            // getMessage returning an empty string rather than an earlier failure's text.
            currentMessage = "";
            switch (mRuleAnnotation.types()) {
                case text:
                    return textVerification(s);
                case phone:
                    return phoneVerification(s);
                case name:
                    return nameVerification(s);
                case idCard:
                    // Upper-casing before the check means an input ending in "x" is tested the
                    // same as one ending in "X".
                    return idCardVerification(s.toUpperCase());
                case bankCard:
                    return bankCardVerification(s);
                case isSelect:
                    return isSelectVerification(s);
                case email:
                    return emailVerification(s);
                case handPhone:
                    return handPhoneVerification(s);
                case companyTel:
                    return companyTelVerification(s);
                case password:
                    // Spaces are removed before both the empty test and the format test, so "ab
                    // c1" is checked as "abc1".
                    return passwordVerification(s.replace(" ", ""));
                default:
                    return false;
            }
        }

        // 固定电话
        private boolean companyTelVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkCompanyTel(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                // Reached only when judgeNull fails; with isNull true an empty telephone field
                // passes, otherwise message() is reported.
                if (mRuleAnnotation.isNull()) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message();
                    return false;
                }
            }
        }

        // 邮箱
        private boolean emailVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkEmail(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message();
                    return false;
                }
            }
        }

        // 性别等选择验证
        private boolean isSelectVerification(String s) {
            // A selection has no format step, so only the empty text can be reported here.
            if (CommonUtil.judgeSelect(s)) {
                return true;
            } else {
                // The empty message is reused as the subject, so with the default message the text
                // becomes "请选择" followed by "数据为空".
                currentMessage = "请选择" + mRuleAnnotation.message();
                return false;
            }
        }

        @Override
        public String getMessage(Context context) {
            // Returns the text stored by the latest isValid call, so it must be read after
            // validation and before the next one.
            return currentMessage;
        }

        // 姓名验证
        private Boolean nameVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkName(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message();
                    return false;
                }
            }
        }

        // 手机号码验证
        private Boolean phoneVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkPhone(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message();
                    return false;
                }
            }
        }

        // 手机号码验证
        private Boolean handPhoneVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkHandPhone(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message();
                    return false;
                }
            }
        }

        // 身份证号验证
        private Boolean idCardVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkIdentity(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                // isNull is not consulted here, so an empty ID number always fails with message().
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        // 银行卡号验证
        private Boolean bankCardVerification(String s) {
            // replaceAll treats the space as a regex matching only spaces, so "6222 0201 2345" is
            // checked as "622202012345" while tabs stay in.
            String card = s.replaceAll(" ", "");
            if (CommonUtil.judgeNull(card)) {
                if (CommonUtil.checkBankCard(card)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        // 文本监听
        private Boolean textVerification(String s) {
            // Plain text only needs content: there is no format check, message2 is never used and
            // isNull is ignored.
            if (CommonUtil.judgeNull(s)) {
                return true;
            } else {
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        // 密码验证
        private Boolean passwordVerification(String s) {
            if (CommonUtil.judgeNull(s)) {
                if (CommonUtil.checkPassword(s)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                // The empty case is governed by isEmpty instead of isNull, so setting isNull on a
                // password field has no effect.
                if (mRuleAnnotation.isEmpty()) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message();
                    return false;
                }
            }
        }
    }
}
