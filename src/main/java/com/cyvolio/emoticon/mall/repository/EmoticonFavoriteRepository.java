/*
 * Spring Data repository for per-device emoticon favorites, queried through the favorited
 * emoticon's channel.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.EmoticonFavorite;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface EmoticonFavoriteRepository extends PagingAndSortingRepository<EmoticonFavorite, Long> {

    /**
     * The channel is reached through the favorite's emoticon, so one device's favorites are listed
     * per channel, one page at a time.
     */
    Page<EmoticonFavorite> findByEmoticonChannelIdAndDeviceId(Long emoticonChannelId, String deviceId, Pageable pageable);
    /**
     * Returns null when the device has not favorited this emoticon.
     */
    EmoticonFavorite findByEmoticonIdAndDeviceId(Long emoticonId, String deviceId);
}
