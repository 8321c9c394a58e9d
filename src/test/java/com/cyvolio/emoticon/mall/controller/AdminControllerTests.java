/*
 * Drives the admin upload endpoint over HTTP as a signed-in user and checks what lands in the
 * database and on disk. One test uploads a zip of PNG and GIF images plus a non-image, then checks
 * the reply message, the emoticon rows, their stored files, their popularity rows and their tags.
 * Another sends bytes that are not a zip. The last uploads a zip and single images, then checks
 * through /proc/self/fd that none of the uploaded files is left open. Every test posts through the
 * private upload helper.
 */
package com.cyvolio.emoticon.mall.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.cyvolio.emoticon.mall.RunningServiceTest;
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
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class AdminControllerTests extends RunningServiceTest {
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private EmoticonPackRepository emoticonPackRepository;
    @Autowired
    private EmoticonRepository emoticonRepository;
    @Autowired
    private EmoticonPopularityRepository emoticonPopularityRepository;
    @Autowired
    private EmoticonTagRepository emoticonTagRepository;
    /**
     * Directory the uploaded images are written to; each stored URL is mapped back into it by
     * cutting off imgUrlPrefix.
     */
    @Value("${img.path}")
    private String imgPath;
    @Value("${img.url.prefix}")
    private String imgUrlPrefix;

    @Test
    public void uploadedZipBecomesDisabledEmoticonsWithFilesPopularityAndTags() throws IOException {
        // The image directory may not exist yet on a fresh machine, and the files checked below
        // are expected inside it.
        Files.createDirectories(Paths.get(imgPath));
        Channel channel = channelRepository.save(new Channel("频道", true));
        EmoticonPack pack = emoticonPackRepository.save(new EmoticonPack(channel.getId(), "表情包", null, null, 1, false, true));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // a.png and a.gif form a pair, b.gif has no PNG cover, c.png is a static image only,
            // and readme.txt is not an image at all.
            for (String name : new String[] { "a.png", "a.gif", "b.gif", "c.png", "readme.txt" }) {
                out.putNextEntry(new ZipEntry(name));
                // The format is the name after its first two characters. For a.png that gives png;
                // for readme.txt it gives adme.txt, which no ImageIO writer knows, so write
                // returns false and that entry stays empty.
                ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), name.substring(2), out);
            }
        }

        // Three of the names become emoticons. The text file is reported as failed, and the lone
        // GIF b is still imported but with a warning that it has no cover.
        Map<?, ?> reply = upload(channel.getId(), pack.getId(), "emoticons.zip", zip.toByteArray());
        assertEquals(0, reply.get("code"));
        String msg = (String) reply.get("msg");
        assertThat(msg, startsWith("成功导入3个表情。"));
        assertThat(msg, containsString("“readme.txt”导入失败"));
        assertThat(msg, containsString("动态表情“b”没有找到对应的封面图"));

        // Filtering by the new channel's id keeps rows left by other tests out of the map; toMap
        // would throw if two emoticons shared a name.
        Map<String, Emoticon> emoticons = Lists.newArrayList(emoticonRepository.findAll()).stream()
                .filter(emoticon -> channel.getId().equals(emoticon.getChannelId()))
                .collect(Collectors.toMap(Emoticon::getName, Function.identity()));
        assertEquals(ImmutableSet.of("a", "b", "c"), emoticons.keySet());
        for (Emoticon emoticon : emoticons.values()) {
            assertEquals(pack.getId(), emoticon.getEmoticonPackId());
            assertFalse(emoticon.getEnabled());
            // Every imported emoticon starts disabled with priority 100, and the loop expects a
            // .png display URL even for b.
            assertEquals(100, emoticon.getPriority().intValue());
            assertThat(emoticon.getDisplayUrl(), endsWith(".png"));
            for (String url : new String[] { emoticon.getDisplayUrl(), emoticon.getDownloadUrl() }) {
                assertThat(url, startsWith(imgUrlPrefix));
                // Each URL must point to a non-empty file: the prefix is cut off and the rest is
                // resolved against the image directory.
                assertTrue(Files.size(Paths.get(imgPath, url.substring(imgUrlPrefix.length()))) > 0);
            }
            // Each emoticon must have exactly one popularity row, starting at zero, and carry the
            // channel and pack names as its tags.
            List<EmoticonPopularity> popularity = Lists.newArrayList(emoticonPopularityRepository.findAll()).stream()
                    .filter(row -> row.getEmoticon().getId().equals(emoticon.getId())).collect(Collectors.toList());
            assertEquals(1, popularity.size());
            assertEquals(0L, popularity.get(0).getPopularity().longValue());
            assertEquals(ImmutableSet.of("频道", "表情包"), Lists.newArrayList(emoticonTagRepository.findAll()).stream()
                    .filter(tag -> tag.getEmoticon().getId().equals(emoticon.getId()))
                    .map(EmoticonTag::getName).collect(Collectors.toSet()));
        }
        // A GIF in the zip makes the download URL a GIF, while c, a PNG with no GIF, serves the
        // same file for display and download.
        assertTrue(emoticons.get("a").getIsGIF());
        assertThat(emoticons.get("a").getDownloadUrl(), endsWith(".gif"));
        assertTrue(emoticons.get("b").getIsGIF());
        assertThat(emoticons.get("b").getDownloadUrl(), endsWith(".gif"));
        assertFalse(emoticons.get("c").getIsGIF());
        assertEquals(emoticons.get("c").getDisplayUrl(), emoticons.get("c").getDownloadUrl());
    }

    @Test
    public void corruptZipIsAnsweredByTheAdvice() {
        // Bytes that are not a zip must produce the generic error reply with code 1 rather than a
        // success message; no pack id is sent.
        assertEquals(ImmutableMap.of("code", 1, "msg", "网络异常，请稍后重试"),
                upload(1L, null, "broken.zip", "not a zip".getBytes()));
    }

    @Test
    public void uploadLeavesNoFileOpen() throws IOException {
        Files.createDirectories(Paths.get(imgPath));
        Channel channel = channelRepository.save(new Channel("频道", true));
        // A unique prefix in every uploaded file name lets the descriptor scan below pick out
        // files belonging to these uploads only.
        String prefix = "open" + System.nanoTime();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("a.png"));
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The zip path and both single-image paths, png and gif, must each succeed before the
        // descriptors are inspected.
        assertEquals(0, upload(channel.getId(), null, prefix + ".zip", zip.toByteArray()).get("code"));
        for (String format : new String[] { "png", "gif" }) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), format, image);
            assertEquals(0, upload(channel.getId(), null, prefix + "." + format, image.toByteArray()).get("code"));
        }

        // Each open descriptor of this process appears as a symbolic link under /proc/self/fd,
        // which needs a Linux-style /proc. A link whose target contains the prefix means a file
        // from these uploads is still open.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            assertThat(descriptors.map(descriptor -> {
                try {
                    return Files.readSymbolicLink(descriptor).toString();
                } catch (IOException closedMeanwhile) {
                    return "";
                }
            }).filter(file -> file.contains(prefix)).collect(Collectors.toList()), empty());
        }
    }

    /**
     * Posts a multipart form to the upload endpoint and returns the JSON reply as a map. The pack
     * id is left out when null, matching the optional request parameter.
     */
    private Map<?, ?> upload(Long channelId, Long emoticonPackId, String fileName, byte[] bytes) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("channelId", channelId);
        if (emoticonPackId != null) {
            form.add("emoticonPackId", emoticonPackId);
        }
        HttpHeaders fileHeaders = new HttpHeaders();
        // a type of its own, so the client does not look one up through JAF, which JDK 17 lacks
        fileHeaders.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        // ByteArrayResource has no file name of its own. The override gives the part the name the
        // server receives, such as emoticons.zip.
        form.add("file", new HttpEntity<>(new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return fileName;
            }
        }, fileHeaders));
        // signedIn creates a new USER account on every call, so each upload runs with its own
        // session cookies and CSRF header.
        return restTemplate.postForObject("/admin/emoticon/upload", new HttpEntity<>(form, signedIn("USER")), Map.class);
    }
}
