/*
 * List entry that holds no data and only marks a slot with the ads view type.
 */
package com.daldavia.fileanalytic

class AdsItem: BaseExplorerItem(VIEW_TYPE_ADS)
