package com.syrelia.lmj.saripaar;

/**
 * 验证判断类型
 *
 */
public enum VerificationType {
    /**
     * Each constant maps to one branch of VerificationRule.isValid.
     */
    name,//姓名
    phone,//手机号码
    bankCard,//银行卡号
    idCard,//身份证号
    text,//一般文本
    isSelect,//判断是否一个选择,例如性别
    email,//邮箱判断
    handPhone,//手机号码
    password,//密码判断
    companyTel,//固定电话
}
