// Stand-in backend, part 2: shops, books, cart, reservations and orders, lesson tables.
package stubserver;

class BorrowRoutes {

    static void register(final BackendServer server) {
    }
}
