package com.example.feature.player

private class IndexedItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Reading items[index] still throws for an index outside the list.
     */
    override fun invoke(index: Int): Any? {
        // The item is read but no content type is assigned
        items[index]
        return null
    }
}
