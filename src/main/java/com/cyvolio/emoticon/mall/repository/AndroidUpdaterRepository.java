/*
 * Spring Data repository for Android update records, keyed by channel.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.AndroidUpdater;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface AndroidUpdaterRepository extends PagingAndSortingRepository<AndroidUpdater, Long> {

    /**
     * Sorting by version descending and taking the first row gives the newest record for the
     * channel, or null when it has none.
     */
    AndroidUpdater findFirstByChannelIdOrderByVersionDesc(Long channelId);

}
