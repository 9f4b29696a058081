/*
 * Builds the final pass archive from cached files and turns it into a Base64 string.
 * generateAlipassFile takes the pass file map, appends the signature file and hands the list to
 * FileUtils.createPassFile. generateBase64String then reads that archive, encodes it and removes
 * the cached pieces. The signature must already be written, because only its path is added here.
 */
package com.alipay.alipass.sdk.service.helper;

import android.util.Base64;

import com.alipay.alipass.sdk.enums.FileName;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipass.sdk.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * Alipass生成助手
 */
public final class GenerateHelper {

    /**
     * 生成pass压缩文件
     * @param alipassModel alipassModel
     * @param passFileMap pass文件map
     * @return pass文件路径
     */
    public static String generateAlipassFile(AlipassModel alipassModel,
                                             TreeMap<String, File> passFileMap) {
        String baseFilePath = FileUtils.getPath(alipassModel.getCacheDir());
        // 输入文件列表
        Collection<File> inputFiles = passFileMap.values();
        // Copies the map's values into a list so the signature file can be appended last. The
        // appended path matches the one SignHelper.createSignature saves to.
        List<File> files = new ArrayList<File>();
        for (File file : inputFiles) {
            files.add(file);
        }
        // 签名文件本地缓存路径
        files.add(new File(baseFilePath + FileName.sign.getFileName()));
        return FileUtils.createPassFile(files, alipassModel);
    }

    /**
     * 生成pass压缩文件的base64字符串
     * @param passFilePath pass文件路径
     * @param result        result
     * @return pass压缩文件的base64字符串
     */
    public static String generateBase64String(String passFilePath, Result result) {
        String alipassBase64 = null;
        // Returns null without touching any file unless the status is SUCCESS and a path is given.
        if (result.equals(Result.SUCCESS) && StringUtils.isNotBlank(passFilePath)) {
            byte[] passCompressedFileBytes = FileUtils.fileToByte(passFilePath);
            // Base64.DEFAULT inserts line breaks into the output. Encoding must happen before the
            // deletes below, because the archive itself is one of the removed files.
            alipassBase64 = Base64.encodeToString(passCompressedFileBytes, Base64.DEFAULT);
            // 删除缓存文件
            FileUtils.delete(FileName.pass.getFileName());
            FileUtils.delete(FileName.sign.getFileName());
            FileUtils.delete(PicName.logo.getPicName());
            FileUtils.delete(PicName.strip.getPicName());
            FileUtils.delete(passFilePath);
        }
        return alipassBase64;
    }
}
