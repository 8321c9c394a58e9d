/*
 * Exercises repository methods against the running service's database. One test covers the
 * popularity update, which adds to an emoticon's single popularity row or creates that row. The
 * other covers the derived finders for ad images, slide shows and emoticon popularity, which must
 * return only enabled rows. Popularity is read back with plain SQL, so the check sees the table
 * itself.
 */
package com.cyvolio.emoticon.mall.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.emoticon.mall.RunningServiceTest;
import com.cyvolio.emoticon.mall.constant.Action;
import com.cyvolio.emoticon.mall.constant.CommonConstant;
import com.cyvolio.emoticon.mall.constant.DeviceSize;
import com.cyvolio.emoticon.mall.constant.DeviceType;
import com.cyvolio.emoticon.mall.domain.Ad;
import com.cyvolio.emoticon.mall.domain.AdImage;
import com.cyvolio.emoticon.mall.domain.Channel;
import com.cyvolio.emoticon.mall.domain.Emoticon;
import com.cyvolio.emoticon.mall.domain.EmoticonPopularity;
import com.cyvolio.emoticon.mall.domain.SlideShow;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

public class RepositoryTests extends RunningServiceTest {
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private EmoticonRepository emoticonRepository;
    @Autowired
    private EmoticonPopularityRepository emoticonPopularityRepository;
    @Autowired
    private AdRepository adRepository;
    @Autowired
    private AdImageRepository adImageRepository;
    @Autowired
    private SlideShowRepository slideShowRepository;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    public void updatePopularityAddsUpOnTheEmoticonsOneRow() {
        Emoticon withRow = emoticonRepository.save(Emoticon.builder().name("with row").enabled(true).build());
        emoticonPopularityRepository.save(new EmoticonPopularity(withRow, 0L));
        // Two updates on an existing zero row must leave one row holding their sum; the download
        // and share values add up to 21.
        emoticonPopularityRepository.updatePopularity(withRow.getId(), Action.DOWNLOAD.getPopularity());
        emoticonPopularityRepository.updatePopularity(withRow.getId(), Action.SHARE.getPopularity());
        assertEquals(ImmutableList.of(21L), popularityRows(withRow));

        Emoticon withoutRow = emoticonRepository.save(Emoticon.builder().name("without row").enabled(true).build());
        // For an emoticon with no popularity row yet, the update must create exactly one, holding
        // the favorite value of 40.
        emoticonPopularityRepository.updatePopularity(withoutRow.getId(), Action.FAVORITE.getPopularity());
        assertEquals(ImmutableList.of(40L), popularityRows(withoutRow));
    }

    /**
     * Lists every stored popularity value for the emoticon, so a duplicate row would show up as a
     * second element.
     */
    private List<Long> popularityRows(Emoticon emoticon) {
        return jdbcTemplate.queryForList("select popularity from emoticon_popularity where emoticon_id = ?", Long.class,
                emoticon.getId());
    }

    @Test
    @Transactional // the slide shows come as a stream, which reads inside a transaction only
    public void findersOnTheAddedEntitiesKeepToEnabledRows() {
        Long channelId = channelRepository.save(new Channel("频道", true)).getId();
        Ad disabledAd = adRepository.save(new Ad(channelId, "off", null, false));
        Ad enabledAd = adRepository.save(new Ad(channelId, "on", null, true));
        adImageRepository.save(new AdImage(disabledAd, DeviceType.ANDROID, DeviceSize.SS));
        adImageRepository.save(new AdImage(disabledAd, DeviceType.IOS, DeviceSize.LS));
        AdImage enabledImage = adImageRepository.save(new AdImage(enabledAd, DeviceType.ANDROID, DeviceSize.SS));
        // Only the enabled ad's image matches ANDROID and SS. The IOS and LS image belongs to a
        // disabled ad, so that lookup returns null instead of throwing.
        assertEquals(enabledImage.getId(), adImageRepository
                .findFirstByAdChannelIdAndAdEnabledTrueAndDeviceTypeAndDeviceSize(channelId, DeviceType.ANDROID, DeviceSize.SS)
                .getId());
        assertNull(adImageRepository
                .findFirstByAdChannelIdAndAdEnabledTrueAndDeviceTypeAndDeviceSize(channelId, DeviceType.IOS, DeviceSize.LS));

        // Priority 9 is the only disabled entry, so the default sort must yield the other two with
        // the highest first: 5, then 1.
        slideShowRepository.save(new SlideShow(channelId, 1, true));
        slideShowRepository.save(new SlideShow(channelId, 9, false));
        slideShowRepository.save(new SlideShow(channelId, 5, true));
        assertEquals(ImmutableList.of(5, 1), slideShowRepository
                .findByChannelIdAndEnabledTrue(channelId, CommonConstant.DEFAULT_SORT)
                .map(SlideShow::getPriority).collect(Collectors.toList()));

        // The disabled emoticon also gets a popularity row, so only the enabled-emoticon condition
        // of the finder keeps it out of the page.
        Emoticon enabled = emoticonRepository.save(Emoticon.builder().channelId(channelId).enabled(true).build());
        Emoticon disabled = emoticonRepository.save(Emoticon.builder().channelId(channelId).enabled(false).build());
        emoticonPopularityRepository.save(new EmoticonPopularity(enabled, 0L));
        emoticonPopularityRepository.save(new EmoticonPopularity(disabled, 0L));
        // PageRequest(0, 10) asks for the first page of at most ten rows; the channel is new, so
        // only this test's rows can appear.
        assertEquals(ImmutableList.of(enabled.getId()), emoticonPopularityRepository
                .findByEmoticonChannelIdAndEmoticonEnabledTrue(channelId, new PageRequest(0, 10)).getContent().stream()
                .map(popularity -> popularity.getEmoticon().getId()).collect(Collectors.toList()));
    }
}
