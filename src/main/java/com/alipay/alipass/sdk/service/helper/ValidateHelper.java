/*
 * Checks, and partly fills, the parts of an AlipassModel before a pass is built. Each method takes
 * the current status, replaces it with a specific error code when its check fails and returns it,
 * so several checks can run in turn on one status value. evoucherInfoValidate runs required-field,
 * length and date checks, then einfoValidate. einfoValidate gathers all content units through
 * fillUpEinfoList and checks each one with einfoUnitValidate. platformFill also writes channel and
 * web service values into the platform model.
 */
package com.alipay.alipass.sdk.service.helper;

import com.alipay.alipass.sdk.enums.Constants;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.ProductType;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.EInfoModel;
import com.alipay.alipass.sdk.jsonmodel.EInfoUnitModel;
import com.alipay.alipass.sdk.jsonmodel.EVoucherInfoModel;
import com.alipay.alipass.sdk.jsonmodel.FileInfoModel;
import com.alipay.alipass.sdk.jsonmodel.MerchantModel;
import com.alipay.alipass.sdk.jsonmodel.PlatformModel;
import com.alipay.alipass.sdk.service.AlipassConfig;
import com.alipay.alipass.sdk.utils.ListUtils;
import com.alipay.alipass.sdk.utils.StringUtils;
import com.alipay.alipass.sdk.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * 校验帮助类
 *
 */
public final class ValidateHelper {

    /**
     * 文件校验
     * @param fileInfo fileInfo
     * @param validteResult validteResult
     * @return 校验结果
     */
    public static Result fileInfoValidate(FileInfoModel fileInfo, Result validteResult) {
        // 必须字段校验
        if (StringUtils.isBlank(fileInfo.getFormatVersion()) || StringUtils.isBlank(fileInfo.getSerialNumber())) {
            // This check runs whatever the incoming status is, so it can replace an earlier error
            // code. The length check below runs only while the status is SUCCESS. For example, a
            // 33-character serial number gives FILE_FIELDS_LEN_ERR.
            validteResult = Result.FILE_ESSENTIAL_FIELDS_NOT_EXIST;
        }
        // 字段长度校验
        if (validteResult.equals(Result.SUCCESS)
                && StringUtils.length(fileInfo.getSerialNumber()) > 32) {
            validteResult = Result.FILE_FIELDS_LEN_ERR;
        }
        return validteResult;
    }

    /**
     * 平台方校验&填充
     * @param platform platform
     * @param validteResult validteResult
     * @param prop prop
     * @return 校验结果
     */
    public static Result platformFill(PlatformModel platform, Result validteResult, Properties prop) {
        // 检查APPID是否为空并填充平台信息
        try {
            // app_id is written to the platform even when blank. A blank value only changes the
            // status to OPENAPI_APPID_IS_NULL.
            String app_id = prop.getProperty("app_id", null);
            if (StringUtils.isBlank(app_id)) {
                validteResult = Result.OPENAPI_APPID_IS_NULL;
            }
            platform.setChannelID(app_id);//固定SDK ，app_id:SDK提供使用
            // Channel type is always OPENAPI. The web service URL comes from the
            // platform_webservice_url property and is null when that property is absent.
            platform.setChannelType(AlipassConfig.ApiModeEnum.OPENAPI.code());// 通道类型:OPENAPI
            platform.setWebServiceUrl(prop.getProperty("platform_webservice_url", null));
        } catch (Exception e) {
            // A null prop or platform throws in the block above and is reported as
            // PTF_ESSENTIAL_FIELDS_NOT_EXIST. Any fields set before the exception stay set.
            validteResult = Result.PTF_ESSENTIAL_FIELDS_NOT_EXIST;
        }

        // 字段长度校验
        if (validteResult.equals(Result.SUCCESS)
                && (StringUtils.length(platform.getChannelID()) > 32
                || StringUtils.length(platform.getWebServiceUrl()) > 128)) {
            // Limits are 32 characters for the channel ID and 128 for the URL. They are checked
            // only while the status is SUCCESS.
            validteResult = Result.PTF_FIELDS_LEN_ERR;
        }
        return validteResult;
    }

    /**
     * 商户方校验
     * @param merchant merchant
     * @param validteResult validteResult
     * @return 校验结果
     */
    public static Result merchantValidate(MerchantModel merchant, Result validteResult) {
        // 必须字段校验
        if (StringUtils.isBlank(merchant.getMerName())) {
            // Merchant name is the only required merchant field. Phone and info are not checked.
            validteResult = Result.MER_ESSENTIAL_FIELDS_NOT_EXIST;
        }

        return validteResult;

    }

    /**
     * 图片校验
     * @param picMap  图片map
     * @param key     图片key
     * @param validteResult validteResult
     * @return 校验结果
     */
    public static Result picFileValidate(HashMap<PicName, File> picMap, PicName key,
                                         Result validteResult) {
        // Fails on a missing key, or on a file whose length is 0, which File.length also returns
        // for a file that does not exist. The code is LOGO_NOT_EXIST for whichever key is passed.
        // A key mapped to null throws NullPointerException.
        if (!picMap.containsKey(key) || picMap.get(key).length() == 0) {
            validteResult = Result.LOGO_NOT_EXIST;
        }
        return validteResult;
    }

    /**
     * 表单校验
     * @param evoucherInfo evoucherInfo
     * @param validateResult validateResult
     * @return 校验结果
     */
    public static Result evoucherInfoValidate(EVoucherInfoModel evoucherInfo,
                                              Result validateResult) {
        // 必须字段校验
        if (StringUtils.isBlank(evoucherInfo.getTitle())
                || StringUtils.isBlank(evoucherInfo.getStartDate())
                || StringUtils.isBlank(evoucherInfo.getEndDate())
                || evoucherInfo.getType() == null
                || evoucherInfo.getProduct() == null
                || evoucherInfo.getEinfo() == null) {
            // This non-null check on einfo is what lets einfoValidate call einfo methods without a
            // check of its own.
            validateResult = Result.EVI_ESSENTIAL_FIELDS_NOT_EXIST;
        }

        // 字段长度校验
        if (validateResult.equals(Result.SUCCESS)) {
            // goodsId is optional but at most 64 characters when given. Start and end dates must
            // be exactly 19 characters, so a 10-character date fails here before TimeUtils is
            // consulted.
            if ((StringUtils.isNotBlank(evoucherInfo.getGoodsId()) && StringUtils.length(evoucherInfo.getGoodsId()) > 64)
                    || StringUtils.length(evoucherInfo.getStartDate()) != 19
                    || StringUtils.length(evoucherInfo.getEndDate()) != 19) {
                validateResult = Result.EVI_FIELDS_LEN_ERR;
            }
        }

        // 时间内容校验
        if (validateResult.equals(Result.SUCCESS)
            && (!TimeUtils.isDateStringValid(evoucherInfo
            .getStartDate()) || !TimeUtils.isDateStringValid(evoucherInfo
            .getEndDate()))) {
            // Date content is checked by TimeUtils.isDateStringValid only after the lengths have
            // passed.
            validateResult = Result.TIME_FORMAT_ERR;
        }

        // 支付宝卡券内容校验
        if (validateResult.equals(Result.SUCCESS)) {
            // einfo checks run only when everything above has passed.
            return einfoValidate(evoucherInfo, validateResult);
        }
        return validateResult;

    }

    /**
     * 支付宝卡券内容校验
     * @param evoucherInfo evoucherInfo
     * @param validateResult validateResult
     * @return 校验结果
     */
    public static Result einfoValidate(EVoucherInfoModel evoucherInfo, Result validateResult) {
        EInfoModel einfo = evoucherInfo.getEinfo();
        if (StringUtils.isBlank(einfo.getLogoText())) {
            // Logo text is required before any unit is checked.
            validateResult = Result.LOGOTEXT_IS_NULL;
        } else {
            List<EInfoUnitModel> unitList = fillUpEinfoList(einfo);
            // If all five field lists are empty, the result is CONTEXT_NULL.
            if (!ListUtils.isEmpty(unitList)) {
                int productFlag = 0;
                for (EInfoUnitModel unit : unitList) {
                    // 支付宝卡券内容单元校验
                    validateResult = einfoUnitValidate(unit, validateResult);
                    // Stops at the first invalid unit and leaves its error code as the result.
                    // This check comes before the key comparison, so a unit that reaches
                    // key.equals has already passed the key check in einfoUnitValidate.
                    if (!validateResult.equals(Result.SUCCESS)) {
                        break;
                    }
                    // 如果ProductType为boarding/air, 支付宝卡券内容必须包含出发地、目的地、航班号三个key
                    if (evoucherInfo.getProduct() == ProductType.air
                            || evoucherInfo.getProduct() == ProductType.boarding) {
                        // 必须包含的字段校验
                        String key = unit.getKey();
                        if (key.equals(Constants.FROM_KEY.getValue()) ||
                                key.equals(Constants.TO_KEY.getValue()) ||
                                key.equals(Constants.FLTNO_KEY.getValue())) {
                            // Counts matching units, not distinct keys. For example, FROM_KEY,
                            // TO_KEY and FLTNO_KEY once each gives 3 and passes. FROM_KEY twice
                            // plus TO_KEY also gives 3 and passes. All three plus a second
                            // FROM_KEY gives 4, which fails with
                            // ESSENTIAL_FIELDS_BIZPARAM_NOT_EXIST.
                            productFlag++;
                        }
                    }
                }

                if (validateResult.equals(Result.SUCCESS)
                        && (evoucherInfo.getProduct() == ProductType.air || evoucherInfo.getProduct() == ProductType.boarding)
                        && productFlag != 3) {
                    validateResult = Result.ESSENTIAL_FIELDS_BIZPARAM_NOT_EXIST;
                }
            } else {
                validateResult = Result.CONTEXT_NULL;
            }
        }
        return validateResult;
    }

    /**
     * 支付宝卡券内容单元校验
     * @param unit           支付宝卡券内容单元
     * @param validateResult validateResult
     * @return 校验结果
     */
    public static Result einfoUnitValidate(EInfoUnitModel unit, Result validateResult) {
        if (StringUtils.isBlank(unit.getKey())
                || (StringUtils.isBlank(unit.getLabel()) && StringUtils.isBlank(unit.getValue()))) {
            // A unit needs a key and at least one of label or value. For example, a unit with a
            // key, a blank label and value "10" passes.
            validateResult = Result.EINFO_ESSENTIAL_FIELDS_NOT_EXIST;
        }
        return validateResult;
    }

    /**
     * 各字段数组填充至list
     * @param dataList dataList
     * @return 填充后的list
     */
    public static List<EInfoUnitModel> fillUpEinfoList(EInfoModel dataList) {
        // Gathers units into a new list in head, primary, secondary, auxiliary, back order,
        // skipping empty lists. The model's own lists are not modified.
        List<EInfoUnitModel> unitList = new ArrayList<EInfoUnitModel>();
        if (!ListUtils.isEmpty(dataList.getHeadFields())) {
            unitList.addAll(dataList.getHeadFields());
        }
        if (!ListUtils.isEmpty(dataList.getPrimaryFields())) {
            unitList.addAll(dataList.getPrimaryFields());
        }
        if (!ListUtils.isEmpty(dataList.getSecondaryFields())) {
            unitList.addAll(dataList.getSecondaryFields());
        }
        if (!ListUtils.isEmpty(dataList.getAuxiliaryFields())) {
            unitList.addAll(dataList.getAuxiliaryFields());
        }
        if (!ListUtils.isEmpty(dataList.getBackFields())) {
            unitList.addAll(dataList.getBackFields());
        }
        return unitList;
    }
}
