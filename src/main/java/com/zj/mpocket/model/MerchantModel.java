/*
 * Holds one merchant's profile as a serializable set of values. The values cover shop identity,
 * address and map coordinates, trade counts and amounts, contact details, bank account, ID and
 * licence image references, review status and an attached salesman object. Most accessors just
 * read or write a field and give back null when it is unset. The four business-licence getters
 * instead turn a blank value into an empty string. Nothing here validates, parses or derives
 * values, so numbers and dates stay as strings, and toString prints a fixed subset of the fields.
 */
package com.zj.mpocket.model;

import com.zj.mpocket.utils.StringUtil;

import java.io.Serializable;

/**
 * Bean introspection takes property names from the accessors, so getWx_sub_mchid exposes a
 * property literally named wx_sub_mchid. The underscore names therefore match the fields for any
 * mapper that goes by getters and setters.
 */
public class MerchantModel implements Serializable {

    /**
     * Neither sub-merchant number appears in toString, so they must be read through their getters
     * when debugging.
     */
    private String wx_sub_mchid;    //微信二级商户号
    private String ali_sub_mchid;   //支付宝二级商户号
    /**
     * Kept as text; nothing here checks it against userids or any other key.
     */
    private String ids;             //商户表键值
    private String name;            //店铺名称
    private String addr;            //地址
    /**
     * The trade count and the three money figures below are held as text with no parsing. Nothing
     * here computes or checks any relation among them, so callers must convert them before doing
     * arithmetic.
     */
    private String count_trade;     //交易笔数
    private String discount;        //优惠金额
    private String undiscount;      //不优惠金额
    private String counts;          //总金额
    private String tellphone;       //固定电话
    private String phone;           //电话绑定手机号
    private String logo;            //商家logo
    /**
     * Coordinates are strings with no parsing or range check, so a caller must convert them before
     * any map calculation.
     */
    private String baidu_x;         //百度x
    private String baidu_y;         //百度y
    /**
     * wx_x and wx_y have only plain get and set, and toString prints them right after the Baidu
     * pair.
     */
    private String wx_x;
    private String wx_y;
    /**
     * Image fields hold whatever text the caller sets; no format, count or separator is checked
     * here.
     */
    private String shopimage;       //商家照片墙
    private String id_card_image;  //身份证正面照片
    private String id_card_opposite_image;  //身份证反面
    private String bank_image;     //银行卡照片
    private String aptitude_image; //经营证照
    private String merchant_license;//	营业执照
    private String identity_card;  //	法定代表人身份证
    /**
     * Independent of identity_card: the two fields are set separately and nothing here keeps them
     * in step.
     */
    private String idCard;          //身份证号码
    private String province;       //	省
    private String merchant_industry; //所属行业
    private String area;           //	区县
    private String bank_type;       //	银行类型	银行名称
    private String bank_num;        //	银行账号
    private String userids;         //	用户表键值
    private String salesman;        //	业务员
    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String review_statues; // 审核状态
    private String city;            //	市
    private String bank_acc;       //	银行用户名
    private String email;          //	邮件
    private String industry_name;  //所属行业名称
    private String bank_branch;    //	支行地址
    private String nike_name;      //名称
    private String wx_no;       //微信mchid
    /**
     * Raw text; no date format is parsed or enforced.
     */
    private String wx_settle_date;   //微信结算日期
    private String contacts;        //联系人
    private String attribute;       //商家属性
    private String contents;        //简介
    private String businessLicenseType;      //营业执照类型
    private String businessLicenseNo;      //营业执照编号
    private String registDate;      //营业执照注册日期
    private String expireDate;      //营业执照到期时间
    /**
     * Because the type is boxed Boolean, it stays null until setIsExpired is called and is then
     * true or false. Unboxing the getter's result into a boolean while it is null throws
     * NullPointerException.
     */
    private Boolean isExpired;      /* 是否过期 */
    /**
     * Java serialization of a MerchantModel also writes this reference. It therefore succeeds only
     * when the field is null or the object it points to is itself serializable.
     */
    private SalesManInfo salesManInfo;

    /**
     * Returns the stored value, or null when it is unset; unlike the licence getters, there is no
     * blank substitution.
     */
    public String getWx_sub_mchid() {
        return wx_sub_mchid;
    }

    public void setWx_sub_mchid(String wx_sub_mchid) {
        this.wx_sub_mchid = wx_sub_mchid;
    }

    public String getAli_sub_mchid() {
        return ali_sub_mchid;
    }

    public void setAli_sub_mchid(String ali_sub_mchid) {
        this.ali_sub_mchid = ali_sub_mchid;
    }

    /**
     * Returns an empty string instead of the stored value whenever StringUtil.isBlank reports it
     * blank, so the four licence getters never hand out null. For example,
     * setBusinessLicenseType(null) followed by this getter gives "".
     */
    public String getBusinessLicenseType() {
        return !StringUtil.isBlank(businessLicenseType) ? businessLicenseType : "";
    }

    /**
     * Stores the argument unchanged, so the field itself can still hold null or blank text; only
     * the getter substitutes.
     */
    public void setBusinessLicenseType(String businessLicenseType) {
        this.businessLicenseType = businessLicenseType;
    }

    /**
     * Follows the same blank-to-empty rule as getBusinessLicenseType.
     */
    public String getBusinessLicenseNo() {
        return !StringUtil.isBlank(businessLicenseNo) ? businessLicenseNo : "";
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    /**
     * The date comes back as raw text, or as "" when blank; no format is checked.
     */
    public String getRegistDate() {
        return !StringUtil.isBlank(registDate) ? registDate : "";
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    /**
     * Returns the stored expiry text or "" when it is blank. The value is not compared with any
     * date here and does not update isExpired, which changes only through setIsExpired.
     */
    public String getExpireDate() {
        return !StringUtil.isBlank(expireDate) ? expireDate : "";
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * The name mirrors the field, so introspection sees a property called isExpired; returns null
     * when it was never set.
     */
    public Boolean getIsExpired() {
        return isExpired;
    }

    /**
     * The parameter name differs from the field, so plain assignment without this is enough.
     */
    public void setIsExpired(Boolean expired) {
        isExpired = expired;
    }

    public SalesManInfo getSalesManInfo() {
        return salesManInfo;
    }

    public void setSalesManInfo(SalesManInfo salesManInfo) {
        this.salesManInfo = salesManInfo;
    }

    public String getWx_no() {
        return wx_no;
    }

    public void setWx_no(String wx_no) {
        this.wx_no = wx_no;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getWx_settle_date() {
        return wx_settle_date;
    }

    public void setWx_settle_date(String wx_settle_date) {
        this.wx_settle_date = wx_settle_date;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getId_card_image() {
        return id_card_image;
    }

    public void setId_card_image(String id_card_image) {
        this.id_card_image = id_card_image;
    }

    public String getId_card_opposite_image() {
        return id_card_opposite_image;
    }

    public void setId_card_opposite_image(String id_card_opposite_image) {
        this.id_card_opposite_image = id_card_opposite_image;
    }

    public String getBank_image() {
        return bank_image;
    }

    public void setBank_image(String bank_image) {
        this.bank_image = bank_image;
    }

    public String getAptitude_image() {
        return aptitude_image;
    }

    public void setAptitude_image(String aptitude_image) {
        this.aptitude_image = aptitude_image;
    }

    public String getMerchant_license() {
        return merchant_license;
    }

    public void setMerchant_license(String merchant_license) {
        this.merchant_license = merchant_license;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMerchant_industry() {
        return merchant_industry;
    }

    public void setMerchant_industry(String merchant_industry) {
        this.merchant_industry = merchant_industry;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getUserids() {
        return userids;
    }

    public void setUserids(String userids) {
        this.userids = userids;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getReview_statues() {
        return review_statues;
    }

    public void setReview_statues(String review_statues) {
        this.review_statues = review_statues;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBank_acc() {
        return bank_acc;
    }

    public void setBank_acc(String bank_acc) {
        this.bank_acc = bank_acc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCount_trade() {
        return count_trade;
    }

    public void setCount_trade(String count_trade) {
        this.count_trade = count_trade;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getUndiscount() {
        return undiscount;
    }

    public void setUndiscount(String undiscount) {
        this.undiscount = undiscount;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getTellphone() {
        return tellphone;
    }

    public void setTellphone(String tellphone) {
        this.tellphone = tellphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBaidu_x() {
        return baidu_x;
    }

    public void setBaidu_x(String baidu_x) {
        this.baidu_x = baidu_x;
    }

    public String getBaidu_y() {
        return baidu_y;
    }

    public void setBaidu_y(String baidu_y) {
        this.baidu_y = baidu_y;
    }

    public String getWx_x() {
        return wx_x;
    }

    public void setWx_x(String wx_x) {
        this.wx_x = wx_x;
    }

    public String getWx_y() {
        return wx_y;
    }

    public void setWx_y(String wx_y) {
        this.wx_y = wx_y;
    }

    public String getShopimage() {
        return shopimage;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    /**
     * Walks the fields from ids to industry_name in declaration order, skipping idCard. It omits
     * wx_sub_mchid, ali_sub_mchid, bank_branch, nike_name, wx_no, wx_settle_date, contacts,
     * attribute, contents, the licence fields, isExpired and salesManInfo. Fields are read
     * directly, so a null prints as the text null inside quotes, e.g. name='null'.
     */
    @Override
    public String toString() {
        return "MerchantModel{" +
                "ids='" + ids + '\'' +
                ", name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", count_trade='" + count_trade + '\'' +
                ", discount='" + discount + '\'' +
                ", undiscount='" + undiscount + '\'' +
                ", counts='" + counts + '\'' +
                ", tellphone='" + tellphone + '\'' +
                ", phone='" + phone + '\'' +
                ", logo='" + logo + '\'' +
                ", baidu_x='" + baidu_x + '\'' +
                ", baidu_y='" + baidu_y + '\'' +
                ", wx_x='" + wx_x + '\'' +
                ", wx_y='" + wx_y + '\'' +
                ", shopimage='" + shopimage + '\'' +
                ", id_card_image='" + id_card_image + '\'' +
                ", id_card_opposite_image='" + id_card_opposite_image + '\'' +
                ", bank_image='" + bank_image + '\'' +
                ", aptitude_image='" + aptitude_image + '\'' +
                ", merchant_license='" + merchant_license + '\'' +
                ", identity_card='" + identity_card + '\'' +
                ", province='" + province + '\'' +
                ", merchant_industry='" + merchant_industry + '\'' +
                ", area='" + area + '\'' +
                ", bank_type='" + bank_type + '\'' +
                ", bank_num='" + bank_num + '\'' +
                ", userids='" + userids + '\'' +
                ", salesman='" + salesman + '\'' +
                ", review_statues='" + review_statues + '\'' +
                ", city='" + city + '\'' +
                ", bank_acc='" + bank_acc + '\'' +
                ", email='" + email + '\'' +
                ", industry_name='" + industry_name + '\'' +
                '}';
    }
}
