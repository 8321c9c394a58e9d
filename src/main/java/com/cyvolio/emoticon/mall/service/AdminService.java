/*
 * Imports uploaded emoticon images into a channel and pack, either one image file or a zip of
 * them. uploadEmoticon first writes the upload under fileUploadPath, then reads every image into
 * memory, splitting GIFs from static images by base name; each GIF is paired with the static image
 * of the same name as its cover, or gets a PNG cover rendered from its first frame. Every image is
 * written through saveImg, which names it with an IdGenerator id and returns a URL under
 * imgUrlPrefix. New emoticons are saved disabled, then get a zero popularity row and channel and
 * pack name tags, and a summary message with per-file failure notes is returned.
 */
package com.cyvolio.emoticon.mall.service;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cyvolio.emoticon.mall.constant.CommonConstant;
import com.cyvolio.emoticon.mall.domain.Channel;
import com.cyvolio.emoticon.mall.domain.Emoticon;
import com.cyvolio.emoticon.mall.domain.EmoticonPack;
import com.cyvolio.emoticon.mall.domain.EmoticonPopularity;
import com.cyvolio.emoticon.mall.domain.EmoticonTag;
import com.cyvolio.emoticon.mall.repository.ChannelRepository;
import com.cyvolio.emoticon.mall.repository.EmoticonPackRepository;
import com.cyvolio.emoticon.mall.repository.EmoticonPopularityRepository;
import com.cyvolio.emoticon.mall.repository.EmoticonRepository;
import com.cyvolio.emoticon.mall.repository.EmoticonTagRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AdminService {

    private final static Logger            log                        = LoggerFactory.getLogger(AdminService.class);

    @Autowired
    private ChannelRepository channelRepository;

    @Autowired
    private EmoticonPackRepository           emoticonPackRepository;

    @Autowired
    private EmoticonRepository        emoticonRepository;

    @Autowired
    private EmoticonTagRepository emoticonTagRepository;

    @Autowired
    private EmoticonPopularityRepository   emoticonPopularityRepository;

    /**
     * Ids become image file names, so two equal ids would make Files.copy fail, as it refuses to
     * overwrite an existing file.
     */
    @Autowired
    private IdGenerator                    idGenerator;

    /**
     * Directory that saveImg writes image files into.
     */
    @Value("${img.path}")
    private String                         imgPath;

    /**
     * Joined directly to the file name with no separator added, so it must already end the way the
     * returned URL needs.
     */
    @Value("${img.url.prefix}")
    private String                         imgUrlPrefix;

    /**
     * Where raw uploads are written before unpacking; /tmp when the property is absent.
     */
    @Value("${file.upload.path:/tmp}")
    private String                         fileUploadPath;


    /**
     * Any failure, such as lacking permission or a file system without POSIX views, is only
     * logged, so the image stays saved with its current owner.
     */
    private void changeOwnerToNobody(Path path) {
        // 有相应权限才能成功
        try {
            String nobody = "nobody";
            UserPrincipalLookupService lookupService = FileSystems.getDefault().getUserPrincipalLookupService();
            Files.setOwner(path, lookupService.lookupPrincipalByName(nobody));
            // Group is set separately because Files.setOwner changes only the owning user.
            Files.getFileAttributeView(path, PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS)
                 .setGroup(lookupService.lookupPrincipalByGroupName(nobody));
        } catch (Exception e) {
            log.error("change owner to nobody failed " + path, e);
        }
    }

    /**
     * Takes ownership of inputStream and always closes it; example: id 4097029 and "png" give
     * imgPath/4097029.png and return imgUrlPrefix plus "4097029.png".
     */
    public String saveImg(String fileExtension, InputStream inputStream) throws IOException {
        String fileName = idGenerator.nextId() + "." + fileExtension;
        Path path = Paths.get(imgPath, fileName);
        try (InputStream input = inputStream) {
            Files.copy(input, path);
        }
        changeOwnerToNobody(path);
        return imgUrlPrefix + fileName;
    }

    /**
     * 筛选图片，gif 放入 gifMap，其余放入 normalMap
     *
     * @param fileBaseName
     * @param fileExtension
     * @param inputStream
     * @param gifMap
     * @param normalMap
     */
    private void pickImages(String fileBaseName, String fileExtension, InputStream inputStream, Map<String, Pair<String, InputStream>> gifMap, Map<String, Pair<String, InputStream>> normalMap) {
        // The check ignores case, so "GIF" and "gif" both count as animated; a second file with
        // the same base name in the same map replaces the earlier one.
        if (StringUtils.equalsIgnoreCase("gif", fileExtension)) {
            gifMap.put(fileBaseName, Pair.of(fileExtension, inputStream));
        } else {
            normalMap.put(fileBaseName, Pair.of(fileExtension, inputStream));
        }
    }

    /**
     * channelId and emoticonPackId are copied onto each emoticon as given; a null pack id is only
     * substituted for the pack lookup further down.
     */
    public String uploadEmoticon(Long channelId, Long emoticonPackId, MultipartFile file) throws IOException {
        Map<String, Pair<String, InputStream>> gifMap = Maps.newHashMap();
        Map<String, Pair<String, InputStream>> normalMap = Maps.newHashMap();
        StringBuilder failedMsg = new StringBuilder();
        // 保存上传文件
        String uploadFileName = FilenameUtils.getName(file.getOriginalFilename());
        String fileExtension = FilenameUtils.getExtension(uploadFileName);
        // getName above dropped any directory part of the client file name; Files.write with
        // default options creates the file or truncates one of the same name.
        Path path = Files.write(Paths.get(fileUploadPath, uploadFileName), file.getBytes());
        if (StringUtils.equalsIgnoreCase("zip", fileExtension)) {
            // 图片先读入内存，压缩文件用完即关闭
            try (ZipFile zipFile = new ZipFile(path.toFile(), Charset.forName("GBK"))) {
                zipFile.stream().forEach(zipEntry -> {
                    if (!zipEntry.isDirectory()) {
                        String entryName = zipEntry.getName();
                        try {
                            Path entryPath = Paths.get(entryName);
                            // The type is guessed from the entry name alone, since entryPath is
                            // not a real file; a null result fails startsWithIgnoreCase, so
                            // unknown types are rejected.
                            String mimeType = Files.probeContentType(entryPath);
                            if (!StringUtils.startsWithIgnoreCase(mimeType, "image")) {
                                failedMsg.append("表情“").append(entryName).append("”导入失败，原因：只支持图片");
                            } else {
                                String baseName = FilenameUtils.getBaseName(entryName);
                                String extension = FilenameUtils.getExtension(entryName);
                                pickImages(baseName, extension, new ByteArrayInputStream(IOUtils.toByteArray(zipFile.getInputStream(zipEntry))), gifMap, normalMap);
                            }
                        } catch (IOException e) {
                            log.error("upload failed: " + entryName, e);
                            failedMsg.append("表情“").append(entryName).append("”导入失败，原因：").append(e.getMessage()).append("；");
                        }
                    }
                });
            }
        } else {
            String mimeType = Files.probeContentType(Paths.get(uploadFileName));
            if (!StringUtils.startsWithIgnoreCase(mimeType, "image")) {
                failedMsg.append("表情“").append(uploadFileName).append("”导入失败，原因：只支持图片");
            } else {
                String name = FilenameUtils.getBaseName(uploadFileName);
                // This stream on the saved upload stays open until saveImg closes it.
                pickImages(name, fileExtension, new FileInputStream(path.toFile()), gifMap, normalMap);
            }
        }
        List<Emoticon> emoticons = Lists.newArrayList();
        // 生成表情
        // 处理动态表情，缺少对应封面图片，则使用系统生成的
        for (Map.Entry<String, Pair<String, InputStream>> entry : gifMap.entrySet()) {
            String name = entry.getKey();
            Pair<String, InputStream> normalPair = normalMap.get(name);
            Pair<String, InputStream> gifPair = entry.getValue();
            Emoticon.EmoticonBuilder builder = Emoticon.builder().channelId(channelId).emoticonPackId(emoticonPackId).name(name)
                                      .priority(CommonConstant.DEFAULT_PRIORITY).isGIF(true).enabled(false);
            if (normalPair != null) {
                builder.displayUrl(saveImg(normalPair.getLeft(), normalPair.getRight())).downloadUrl(saveImg(gifPair.getLeft(), gifPair.getRight()));
                // Removing the used cover keeps it from also becoming a static emoticon in the
                // next loop.
                normalMap.remove(name);
            } else {
                // The GIF is read into a byte array because it is used twice: once decoded for the
                // cover, once saved as the download file.
                byte[] bytes = IOUtils.toByteArray(gifPair.getRight());
                gifPair.getRight().close();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // ImageIO.read decodes only the first GIF frame, which is re-encoded as a PNG
                // cover.
                ImageIO.write(ImageIO.read(new ByteArrayInputStream(bytes)), "png", output);
                builder.displayUrl(saveImg("png", new ByteArrayInputStream(output.toByteArray())))
                       .downloadUrl(saveImg(gifPair.getLeft(), new ByteArrayInputStream(bytes)));
                failedMsg.append("动态表情“").append(name).append("”").append("没有找到对应的封面图，使用系统生成的封面图；");
            }
            emoticons.add(builder.build());
        }
        // 生成静态表情
        for (Map.Entry<String, Pair<String, InputStream>> entry : normalMap.entrySet()) {
            String name = entry.getKey();
            Pair<String, InputStream> pair = entry.getValue();
            String url = saveImg(pair.getLeft(), pair.getRight());
            Emoticon emoticon = Emoticon.builder().channelId(channelId).emoticonPackId(emoticonPackId).name(name).displayUrl(url).downloadUrl(url)
                                        .isGIF(false).priority(CommonConstant.DEFAULT_PRIORITY).enabled(false).build();
            emoticons.add(emoticon);
        }

        // The saved entities carry their generated ids, which the popularity and tag rows below
        // link to.
        Iterable<Emoticon> saveEmoticons = emoticonRepository.save(emoticons);
        // 表情热度
        List<EmoticonPopularity> popularityList = Lists.newArrayList();
        
        saveEmoticons.forEach(emoticon->{
            // Every new emoticon starts with popularity zero.
            popularityList.add(new EmoticonPopularity(emoticon,0l));
        });
        emoticonPopularityRepository.save(popularityList);
        // 生成标签
        List<EmoticonTag> tags = Lists.newArrayList();
        // A missing channel skips its name tags rather than failing the import.
        Channel channel = channelRepository.findOne(channelId);
        if (channel != null) {
        	saveEmoticons.forEach(emoticon-> tags.add(new EmoticonTag(emoticon , channel.getName())));
        }
        // A null pack id is looked up as 0 instead of being passed to findOne as null.
        EmoticonPack emoticonPack = emoticonPackRepository.findOne(MoreObjects.firstNonNull(emoticonPackId, 0l));
        if (emoticonPack != null) {
        	saveEmoticons.forEach(emoticon -> tags.add(new EmoticonTag(emoticon , emoticonPack.getName())));
        }
        // Tags may be empty when neither the channel nor the pack is found.
        emoticonTagRepository.save(tags);

        StringBuffer msg = new StringBuffer();
        // Example: a zip with a.gif, a.png, b.jpg and readme.txt saves 2 emoticons, and readme.txt
        // adds a failure note.
        msg.append("成功导入").append(Iterables.size(saveEmoticons)).append("个表情。");
        msg.append(failedMsg);
        log.info("upload result {}", msg);
        return msg.toString();
    }

    
}
