/*
 * Spring Data repository for ad images; derived finder methods select images by channel, ad state
 * and device, or list all images of one ad.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.constant.DeviceSize;
import com.cyvolio.emoticon.mall.constant.DeviceType;
import com.cyvolio.emoticon.mall.domain.AdImage;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface AdImageRepository extends PagingAndSortingRepository<AdImage, Long> {

    /**
     * Returns one image of an enabled ad in the channel that matches both device type and size, or
     * null when none matches; no ordering is given, so which one comes back among several matches
     * is not fixed.
     */
    AdImage findFirstByAdChannelIdAndAdEnabledTrueAndDeviceTypeAndDeviceSize(Long adChannelId, DeviceType deviceType, DeviceSize deviceSize);

    List<AdImage> findByAdId(Long adId);
}
