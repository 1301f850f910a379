/*
 * Entry point: starts the program by constructing InterfacePrincipal.
 */
package a.principal;

import a.view.InterfacePrincipal;

public class Main {
    public static void main(String[] args) {
        new InterfacePrincipal();
    }
}
