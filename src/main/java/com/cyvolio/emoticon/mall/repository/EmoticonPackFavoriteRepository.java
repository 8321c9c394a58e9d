/*
 * Spring Data repository for per-device emoticon pack favorites, queried through the pack's
 * channel.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.EmoticonPackFavorite;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface EmoticonPackFavoriteRepository extends PagingAndSortingRepository<EmoticonPackFavorite, Long> {

    /**
     * Filters on the channel of the linked pack and on the device id, returning one page of that
     * device's pack favorites.
     */
    Page<EmoticonPackFavorite> findByEmoticonPackChannelIdAndDeviceId(Long emoticonPackChannelId, String deviceId, Pageable pageable);
    /**
     * Returns null when no favorite links this pack and device.
     */
    EmoticonPackFavorite findByEmoticonPackIdAndDeviceId(Long emoticonPackId, String deviceId);
}
